/*
 * Builds a three-step account deactivation screen in Jetpack Compose. accountDestroyPage owns a
 * single Int step state, starting at 1, and hands it to page1, page2 and page3, and each page
 * moves the flow forward by writing to that state. page1 shows a notice with a ten-second
 * countdown and then a confirmation dialog that sets the step to 2, or leaves the screen by
 * popping the navigation back stack. page2 shows the agreement with its own ten-second countdown
 * and increments the step to 3. page3 sends and checks an SMS code for the phone in UserInfo
 * through LoginViewModel, whose send-code state drives the resend label and click handling, before
 * the final confirm button hands the deletion to AccountDestoryLogoutAction.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.getHideStr
import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Entry composable for the flow. The step number is the only state it keeps; the when below has no
 * else branch, so any value outside 1 to 3 leaves only the app bar and spacer on screen.
 */
@Composable
fun accountDestroyPage() {
    // Current step of the account deactivation flow, starting at step 1
    val state = remember { mutableStateOf(1) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("注销账号")
        Spacer(modifier = Modifier.height(20.dp))
        // Gives every step the same 24dp side padding. Because it is a Column, each page is
        // written as a ColumnScope extension and can use Modifier.weight inside it.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each branch is a different composable, so changing the step removes the old page
            // from composition. Its remembered countdown and dialog state go with it, and a page
            // that comes back starts over at 10.
            when (state.value) {
                1 -> page1(state)
                2 -> page2(state)
                3 -> page3(state)
            }
        }

    }

}

// The page1 composable shows the account cancellation notice, a countdown and a
// confirmation dialog.
@Composable
private fun ColumnScope.page1(currentPage: MutableState<Int>) {
    // Used only by the cancel handler, which pops the back stack and leaves the deactivation flow.
    val navController = LocalNavController.current
    // Controls whether the confirmation dialog is composed. It is set to true only by the
    // countdown button once downTime reaches 0.
    val dialogShow = remember { mutableStateOf(false) }
    // Seconds left before the notice can be accepted. The effect below counts it down from its
    // starting value of 10.
    val downTime = remember { mutableStateOf(10) }
    // The key is the constant true, so the loop starts once each time page1 enters composition and
    // is not restarted by recomposition. Trace: after 1s the value is 9, after 2s it is 8, and
    // after 10s it is 0, where the button unlocks.
    LaunchedEffect(true) {
        for (i in 9 downTo 0) {
            delay(1000)
            downTime.value = i
        }
    }
    // Section heading for the notice; the numbered consequences follow in the next Text.
    Text(
        "注销须知：", modifier = Modifier
            .padding(bottom = 24.dp)
            .fillMaxWidth(),
        color = Colors.white, fontSize = 17.sp
    )

    Text(
        "1、账户一旦被注销将不可恢复（手机端&PC端），账户相关的私有数据将被永久删除。\n\n" +
                "2、您将无法登录使用本账户。个人资料和历史信息(包括但不限于用户名、头像等)都将无法找回。\n\n" +
                "3、此账号(包括移动端&PC端&网页端但不限于)对应会员时长、优惠券、时长卡都将失效，账户剩余时长无法转移，且注销后不可恢复不可退款。",
        modifier = Modifier
            .padding(top = 14.dp)
            .fillMaxWidth(),
        color = Colors.white, fontSize = 14.sp
    )
    Spacer(modifier = Modifier.weight(1f))
    // Full-size Box that hosts the bottom-aligned button strip below the notice text.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // 170dp strip pinned to the bottom centre of the surrounding Box; the button is centred in
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // Remembered so the same interaction source survives recomposition. It is passed with
            // a null indication, so presses draw no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Button whose colour and behaviour both follow downTime. While the value is above 0
            // it uses the unclickable background and the click is ignored; at 0 it switches to the
            // normal background and opens the dialog.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(310.dp)
                    .background(
                        if (downTime.value > 0) Colors.accBtnBgUnClickAble else Colors.accBtnBg,
                        RoundedCornerShape(50.dp)
                    )
                    .clickable(interactionSource, null, onClick = {
                        if (downTime.value == 0) {
                            // Only reachable once the countdown has finished, so the dialog cannot
                            // appear during the first ten seconds.
                            dialogShow.value = true
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // The suffix exists only while counting. With downTime at 7 the label ends in
                // "（7S）"; at 0 the suffix is an empty string and the text turns white instead of
                // gray.
                Text(
                    "已阅读注销须知，下一步" + if (downTime.value > 0) "（${downTime.value}S）" else "",
                    fontSize = 16.sp,
                    style = TextStyle(
                        fontWeight = FontWeight.Bold,
                        color = if (downTime.value > 0) Colors.text_gray else Colors.white
                    )
                )
            }

        }
    }
    // The dialog exists only while the flag is true. Its dismiss request, such as a back press or
    // an outside tap, resets the flag without changing the step.
    if (dialogShow.value) {
        Dialog({ dialogShow.value = false }) {
            // Dialog card 300dp wide whose height follows its content. The two padding calls add
            // 32dp top and bottom and 21dp left and right inside the rounded background.
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(
                        Color(0xff394b56),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(vertical = 32.dp)
                    .padding(horizontal = 21.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Coil loads the mipmap resource id given as the model. The image is sized to
                    // 60dp and clipped to 10dp rounded corners, and has an empty content
                    // description.
                    AsyncImage(
                        model = R.mipmap.ic_dialog_red_warning,
                        contentDescription = "",
                        modifier = Modifier
                            .let { base ->
                                base
                                    .size(60.dp)
                                    .clip(RoundedCornerShape(10.dp))
                            }
                    )
                    Text(
                        "警告", color = Colors.white, fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(6.dp))
                    // Warning body in a red tone, placed under the bold warning title and a 6dp
                    // gap.
                    Text(
                        "注销后，PC及移动端加速器权益及资产（会员、评论等）都将删除且无法恢复。确认要继续注销吗？",
                        color = Color(0xffff6a6a),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The two buttons each take weight 1f, so they split the row width equally
                    // after the 8dp spacer between them.
                    Row(
                        modifier = Modifier.padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        val interactionSource = remember { MutableInteractionSource() }
                        // Confirm button. Its handler is built once per key pair through remember
                        // and switches the flow to page2.
                        Box(
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f)
                                .background(Colors.accBtnBgUnClickAble, RoundedCornerShape(50.dp))
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource,
                                    null,
                                    onClick = remember(currentPage, dialogShow) {
                                        // The lambda is remembered with the two states as keys, so
                                        // recomposition reuses it. It closes the dialog before
                                        // moving currentPage to 2, so the dialog does not stay on
                                        // screen over the next page.
                                        onConfirmClick(currentPage, dialogShow)
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "确认注销", style = TextStyle(color = Colors.white, fontSize = 17.sp)
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        val interactionSource2 = remember { MutableInteractionSource() }
                        // Cancel button. onCancelClick returns a fresh lambda on each
                        // recomposition; it closes the dialog and then pops the back stack, so it
                        // exits the whole flow instead of going back one step.
                        Box(
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f)
                                .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource2,
                                    null,
                                    onClick = onCancelClick(dialogShow, navController)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("取消", style = TextStyle(color = Colors.white, fontSize = 17.sp))
                        }
                    }
                }
            }
        }
    }

}


// 处理点击确认注销的逻辑
private fun onConfirmClick(
    currentPage: MutableState<Int>,
    dialogShow: MutableState<Boolean>
): () -> Unit = {
    dialogShow.value = false
    currentPage.value = 2
}

// 处理点击取消的逻辑：关闭弹窗并返回上一页
private fun onCancelClick(
    dialogShow: MutableState<Boolean>,
    navController: NavHostController
): () -> Unit = {
    dialogShow.value = false
    navController.popBackStack()
}

// Countdown agreement page of the account-cancellation screen: the agreement text
// and a button that moves to the next page once the countdown has reached zero.

@Composable
private fun ColumnScope.page2(currentPage: MutableState<Int>){
    val nav = LocalNavController.current

    // Same countdown pattern as page1: it starts at 10 and reaches 0 ten seconds after page2
    // enters composition.
    var time = remember {
        mutableStateOf(10)
    }
    // Counts from a-1, which is 9, down to 0 with a one-second delay before each write. The
    // agreement button is locked for the same ten seconds as the notice.
    LaunchedEffect(key1 = true){
        val a =10
        (a-1).downTo(0).forEach {
            delay(1000)
            time.value = it
        }
    }
    // Layered Box: the scrolling agreement fills it, and the bottom bar declared after it is drawn
    // on top at the bottom centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The agreement text is long, so the column scrolls vertically; the 24dp bottom padding
        // applies outside the scroll area.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 24.dp)
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

                Text(
                    text = "注销账户协议",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    color = Colors.white, fontSize = 17.sp, textAlign = TextAlign.Center
                )

                Text(
                    text = "在此特别提醒用户认真阅读、充分理解本协议∶\n" +
                            "本《账号注销协议》中“用户\"是指使用“3A加速器\"及其关联运营的其他软件服务，注册账号成为3A加速器的个人或者企业。\n" +
                            "本《账号注销协议》中“账号”是指用户以本人真实身份，并提供真实、完整的身份信息，通过相关实名注册验证，为使用3A加速器软件服务，而注册并使用的账号(以下简称“账号”)。\n" +
                            "用户阅读完本《账号注销协议》并完成3A加速器账号注销的，即视为对本协议的阅读和接受，并被理解为用户同意接受本协议各项条款的约束，对用户具有法律约束力。\n" +
                            "第一条本协议的组成\n" +
                            "1-1、本协议是《用户协议》《隐私政策》的组成部分。如本协议与《用户协议》《隐私政策》内容存在冲突的，或存在未尽事宜，以本协议订立日之前，3A加速器发布最新的并经用户同意的《用户协议》《隐私政策》为准。\n" +
                            "第二条3A加速器账号的注销政策\n" +
                            "2-1、3A加速器账号分为安卓端账号、IOS端账号和PC端账号。用户可分别通过点击进入3A加速器安卓端APP、3A加速器lOS端APP内的“账号注销”入口，勾选注销原因，阅读并勾选同意《账号注销协议》，通过验证，点击“确认注销\"后，即可完成3A加速器账号的注销。\n" +
                            "2-2、在一个自然年度内，3A加速器账号的注销次数最多不超过两次(不含本数)。\n" +
                            "2-3、若3A加速器账号与微信账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n" +
                            "2-4、若3A加速器IOS端账号与icloud账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n" +
                            "2-5、3A加速器账号注销后，账户内原有的优惠券、剩余时长、剩余翻译次数以及订单数据均将失效或清零。并且，剩余时长、剩余翻译球次数，在3A加速器账号注销后将无法申请退款。\n" +
                            "2-6、请用户特别注意，因平台政策，3A加速器账号若开通了连续包月或者连续包季服务，在账户注销后，相应服务所对应的自动扣款程序需用户自行手动解除。若用户在注销3A加速器IOS端账号后，未能自行解除相应的自动扣款程序，由此发生一切损失，示例网络集团概不负责。\n" +
                            "第三条账号注销的注意事项及后果\n" +
                            "3-1、3A加速器账号注销后，用户将无法再以该账号登录、使用或继续使用相关产品及服务，包括但不限于3A加速器Android版，iOS版，PC版，“3A加速器”微信公众号。\n" +
                            "3-2、3A加速账户注销后，将无法申请恢复。请用户对需要备份的内容和信息提前自行做好备份。\n" +
                            "3-3、3A加速游账户注销后，通过该账号登录、使用对应产品及相关务下的所有内容、信息、数据、记录将会被删除或匿名化处理(但法律法规另有规定或本协议另有约定除外）。前述内容、信息、数据、记录被删除或匿名化处理，用户将无法再检索、访向、传输、获取、继续使用和找回，也无权要示例网络集团找回。如删除个人信息从技术上难以实现的，示例网络集团将依法停止除存储和采取必要的安全保护措施之外的处理。\n" +
                            "3-4、请用户在3A加速账号注销前,妥善处理该账号内的相关权益，包括但不限于会员时长、优惠券、等级、翻译球次数等其他虚拟权益。在账号注销后，示例网络集团将对该账号下的全部权益（如有)做清除处理。您理解并同意通过注销账号的方式，放弃该账号在相关产品及服务使用期间已产生但尚未消耗完毕的\n" +
                            "3-5、3A加速账号一旦注销，用户通过该账号与示例网络集团曾签署过的相关用户协议、其他权利义务文件将相应终止，除非示例网络集团与用户已约定继续有效或法律法规另有规定。\n" +
                            "3-6、若申请注销的示例产品账号曾因违反国家相关法律法规和/或与示例网络集团签署的有关使用用户协议、隐私政策等相关规定被示例网络集团采取封号和/或其他处理措施的，为了维护用户及其他相关权利人的合法权益，在账号注销申请通过后，示例网络集团将在民事诉讼法规定的诉讼时效内保留与该账号有关的数据。在保留期限内，除将相关数据用于就该账户及其用户所引发的诉讼、纠纷或监管调查等之外，示例网络集团不会进行存储和采取必要的安全保护措施之外的处理。\n" +
                            "3-7、其他因3A加速账号注销所（可能)产生的结果。\n" +
                            "第四条注销账号应具备的条件\n" +
                            "4-1、申请注销的3A加速账号是用户本人注册及使用，且符合用户服务协议及相关规范中有关账号的规定。注销过程中，完成相应的验证流程。\n" +
                            "4-2、该账号无任何安全风险，包括但不限于:(1)该账号在申请注销期间，无未处理完毕的(被)投诉、举报、调查、仲裁、诉讼等;(2)该帐号在申请注销期间未处于非法的被检查、被调查、被限制的状态;(3）我司认为可能存在安全风险的其他情况。\n" +
                            "4-3、该账号内无任何待结清的应付未付款项。\n" +
                            "4-4、不存在任何由于该账号被注销而导致的与其他基于该账号的存在而产生的或维持的权利义务的纠纷，以及我司认为注销该账号会因此产生未了结的权利义务的纠纷的情况。\n" +
                            "第五条其他\n" +
                            "5-1、用户已经仔细阅读与充分理解且同意本《账号注销协议》的全部内容。\n" +
                            "5-2、用户已经自行检查并确认满足本协议第四条项下注销所需具备的全部条件。\n" +
                            "5-3、用户在最终点击“确认注销”后，视为您已成功向我司提交了您的账号注销申请，理解为用户同意接受本协议各项条款。我们将为您进行注销操作，该账号将被永久注销，不得亦无法恢复。\n" +
                            "5-4、用户理解并同意，在申请注销3A加速器账号期间，如示例网络集团需要对相关交易、投诉或其他与相关的事项进行核实的，或者有其他合理理由的，示例网络集团有权冻结该账号且暂不提供注销服务，直至相关事项消除。\n" +
                            "5-5、用户理解并同意，即使3A加速器账号被注销，也并不代表减轻或免除用户本人理应根据相关法律法规、相关协议等需要承担的法律责任。",
                    color = Colors.text_gray, fontSize = 14.sp
                )
                // Extra space at the end of the scroll content. Without it the last clauses would
                // stay hidden behind the 250dp bottom bar that overlaps the column.
                Spacer(modifier = Modifier.height(260.dp))
        }
        // Opaque 250dp bar above the navigation bar inset. It holds the accept button and covers
        // the agreement text beneath it.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .height(250.dp)
                .background(Colors.gameDetailBottomBg)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // Accept button. The brush and the label colour depend on time.value, and clicks
                // before the countdown reaches 0 do nothing.
                Box(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 30.dp)
                        .height(50.dp)
                        .width(310.dp)
                        .background(
                            brush = if(time.value>0) Colors.accBtnBgUnClickAble else Colors.accBtnBg,
                            shape = RoundedCornerShape(50.dp)
                        )
                        .clickable(indication = null, interactionSource = interactionSource, onClick = {
                            if(time.value==0){
                                // A relative increment, unlike page1, which assigns 2 directly.
                                // From step 2 this moves the flow to page3.
                                currentPage.value+=1
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // While counting, the label shows the seconds left, for example "已阅读（4S）"; at
                    // 0 it changes to the agree-to-agreement text.
                    Text(
                        text = if(time.value>0) "已阅读（${time.value}S）" else
                            "已阅读并同意《注销协议》",
                        fontSize = 16.sp,
                        style = TextStyle(color = if(time.value>0) Colors.text_gray else Colors.white,
                            fontWeight = FontWeight.Bold))
                }

            }
        }
    }
}

// The page3 screen of the account destruction flow: the phone verification
// layout, the code input, the send-code button, and the confirm-logout button
// with its bottom bar.
@Composable
private fun ColumnScope.page3(currentPage: MutableState<Int>) {
    // Handed to AccountDestoryLogoutAction together with the view model and a coroutine scope when
    // the final confirm button is pressed.
    val localNavigationBack = localNavController.current
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // of page3 reuse the same LoginViewModel and its input state.
    val loginViewModel: LoginViewModel = viewModel()
    // Reading the flow through collectAsState makes page3 recompose on every new send-code state.
    // The checks and label mappings below then run again against that state.
    val sendCodeState = loginViewModel._sendCodeState.collectAsState().value
    // Copies the account's phone into the view model on every recomposition; the send-code clicks
    // read it back from inputPhone.
    loginViewModel.inputPhone.value = UserInfo.phone
    // An Error state is reported as a toast and then passed to initSendCode. The click handler
    // below treats Error like Init and sends a new code.
    if (sendCodeState is SendCodeState.Error) {
        toast(sendCodeState.exception)
        loginViewModel.initSendCode()
    }
    // Start is reported as a success toast. The label mapping has no Start branch, so it falls
    // into the else label, and clicks in that state are ignored.
    if (sendCodeState is SendCodeState.Start) {
        toast("发送成功！")
    }
    // Set to true only when the filtered code is exactly 6 characters long, and back to false for
    // any shorter accepted edit.
    val checkInputCodeOK = remember {
        mutableStateOf(false)
    }
    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier.fillMaxSize(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
            Text("为保障您的权益，请验证手机号码",
                color = Colors.white,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = TextStyle(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp))
            // Display form of UserInfo.phone produced by getHideStr, shown centred in large bold
            // text above the input.
            val phone = getHideStr(UserInfo.phone)
            Text(phone,
                color = Colors.white,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                style = TextStyle(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp))
            // Rounded 60dp pill that holds the code field and the send-code button side by side.
            Box(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF2C3B44), RoundedCornerShape(50.dp))
                    .padding(horizontal = 30.dp), contentAlignment = Alignment.Center
            ) {
                //输入框
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    //输入框
                    BasicTextField(
                        value = loginViewModel.inputCode.value,
                        onValueChange = {
                            val text = it.replaceBlank()

                            if (text.length <= 6) {
                                // Edits are filtered through replaceBlank first. A result of 7 or
                                // more characters is dropped entirely, so the field keeps its
                                // previous value. A 6-character result is stored with the flag set
                                // to true, and a 5-character result is stored with the flag set to
                                // false.
                                checkInputCodeOK.value = text.length == 6
                                loginViewModel.inputCode.value = text
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 0.dp)
                            .weight(1f),
                        textStyle = TextStyle(
                            color = Colors.text_gray,
                            fontSize = 15.sp,
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                        ),
                        maxLines = 1,
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            if (loginViewModel.inputCode.value.isEmpty())
                                androidx.compose.material.Text(
                                    "请输入验证码",
                                    color = Colors.white50,
                                    style = TextStyle(fontSize = 15.sp)
                                )
                            innerTextField()
                        },
                    )
                    //发送验证码
                    val interCodeMs = remember { MutableInteractionSource() }
                    // Init and any unlisted state show the initial send text, while Sending, Error
                    // and Finish show the resend text. Success shows the resend text with the view
                    // model's countdown, for example "重新获取 45" when downTime is 45.
                    val codeMsTxt = when (sendCodeState) {
                        is SendCodeState.Init -> {
                            "发送验证码"
                        }
                        is SendCodeState.Sending -> {
                            "重新获取"
                        }
                        is SendCodeState.Error -> {
                            "重新获取"
                        }
                        is SendCodeState.Success -> {
                            // The countdown comes from the Success state object, so the view model
                            // drives it, unlike the local counters on page1 and page2.
                            val downTime = sendCodeState.downTime
                            "重新获取 $downTime"
                        }
                        is SendCodeState.Finish -> {
                            "重新获取"
                        }
                        else -> {
                            "发送验证码"
                        }
                    }
                    // Both branches resolve to Colors.textGreen, so the label colour does not
                    // change with the state.
                    val codeMsTxtColor = when (sendCodeState) {
                        is SendCodeState.Success -> {
                            Colors.textGreen
                        }
                        else -> {
                            Colors.textGreen
                        }
                    }
                    // Fixed 93 by 30 dp tap target at the end of the input row, with no ripple
                    // because the indication is null.
                    Box(modifier = Modifier
                        .width(93.dp)
                        .height(30.dp)
                        .clickable(interCodeMs, null) {
                            // Only Init, Error and Finish trigger sendLogoutCode. Clicks during
                            // Sending, during the Success countdown, or in any other state such as
                            // Start are ignored, which blocks repeat sends while a code is in
                            // flight or counting down.
                            when (sendCodeState) {
                                is SendCodeState.Init -> {//初始化
                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                is SendCodeState.Sending -> {//发送中

                                }
                                is SendCodeState.Error -> {

                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                is SendCodeState.Finish -> {
                                    loginViewModel.sendLogoutCode(loginViewModel.inputPhone.value)
                                }
                                else -> {

                                }
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            codeMsTxt,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = codeMsTxtColor,
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        }
        //底部
        Box(modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(250.dp)
            .background(Colors.gameDetailBottomBg)
            .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Scope tied to page3's place in composition; it is cancelled when page3 leaves,
                // and it is passed to the logout action.
                val coroutineScope = rememberCoroutineScope()
                val irq = remember { MutableInteractionSource() }
                // Final confirm button. No code-length check gates the click, so checkLogoutCode
                // receives whatever inputCode holds at that moment.
                Box(modifier = Modifier
                    .padding(top = 12.dp, bottom = 30.dp)
                    .height(50.dp)
                    .width(310.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                    .clickable(irq, null) {
                        // The first callback takes no argument, deletes the account and leaves the
                        // screen. The second callback's argument is shown as a toast.
                        loginViewModel.checkLogoutCode(
                            AccountDestoryLogoutAction(loginViewModel, localNavigationBack, coroutineScope),
                            {
                                toast(it)
                            }
                        )
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "确认注销",
                        fontSize = 18.sp,
                        style = TextStyle(
                            color = Colors.white,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
        // Composed as the last child of the Box, so it is drawn above both the form and the bottom
        // bar.
        PicCheckView(false, false)
    }
}
