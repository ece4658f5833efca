package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.ui.theme.Colors

import kotlinx.coroutines.delay

// Countdown agreement page of the account-cancellation screen: the agreement text
// and a button that moves to the next page once the countdown has reached zero.

@Composable
private fun ColumnScope.page2(currentPage: MutableState<Int>){
    val nav = LocalNavController.current

    // Starts at 10 so the button stays disabled for the first ten seconds. It is remembered only
    // while this page stays in composition, so returning to the page restarts the wait.
    var time = remember {
        mutableStateOf(10)
    }
    // The constant key makes this run once each time the page enters composition. Leaving the page
    // cancels it part-way. It counts 9 down to 0, one step per second: 9 shows after 1 s and 0
    // after 10 s. The start of 10 here must match the initial value above, or the label jumps on
    // the first tick.
    LaunchedEffect(key1 = true){
        val a =10
        (a-1).downTo(0).forEach {
            delay(1000)
            time.value = it
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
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
                // The bottom panel (250 dp) is drawn over this column. This extra space lets the
                // last lines of the agreement scroll up above the panel instead of staying hidden
                // under it.
                Spacer(modifier = Modifier.height(260.dp))
        }
        // Declared after the column, so it draws on top of the scrolling text.
        // navigationBarsPadding keeps the button clear of the system navigation bar.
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
                // Remembered so the same source survives recomposition while the countdown updates
                // the label.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // The button grays out while time is above 0. It is still clickable then, but the
                // handler ignores taps until time reaches exactly 0. indication = null suppresses
                // the press ripple.
                Box(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 30.dp)
                        .height(50.dp)
                        .width(310.dp)
                        .background(
                            color = if(time.value>0) Colors.accBtnBgUnClickAble else Colors.accBtnBg,
                            shape = RoundedCornerShape(50.dp)
                        )
                        .clickable(indication = null, interactionSource = interactionSource, onClick = {
                            if(time.value==0){
                                // Moves to the next page. The page index is owned by the caller
                                // through the shared MutableState.
                                currentPage.value+=1
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // While waiting, the label shows the remaining seconds, e.g. "已阅读（3S）". At 0
                    // it switches to the agree text and to white.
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
