/*
 * Builds the Compose login screen: a phone-number step gated on accepting the agreements, an
 * SMS-code step, a help bottom sheet and an overlay WebView for a picture captcha. loginPage
 * switches between the two steps through a remembered page counter. Every composable gets its
 * LoginViewModel from viewModel(), so inputPhone, isAgree, inputCode and the captcha flags written
 * on one step are read by the others. Results come back through the shared loginState flow, which
 * loginPage consumes and resets to Init. The captcha page reports back through a JsBridge whose
 * callbacks toggle showPicWebView and hand the result to handler objects.
 */
package com.JALRAZO.accelerator.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.JALRAZO.accelerator.ui.theme.Colors
import androidx.compose.ui.unit.Density
import com.JALRAZO.accelerator.App
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.delay
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.mLoginSuccessAction
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.style.TextAlign
import com.JALRAZO.accelerator.util.CustomerServiceHelper
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.util.replaceBlank
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.user.State.SendCodeState
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.viewinterop.AndroidView
import com.JALRAZO.accelerator.util.JsBridge
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * Address of the captcha page that PicCheckView passes to both WebView hosts; their close
 * callbacks load it again.
 */
val picCheckUrl = "https://app.example/html/tencent-verification.html"

/**
 * Top-level Compose state that starts false; any composable that reads it recomposes when another
 * part of the app writes it.
 */
val showLoginsucess: MutableState<Boolean> = mutableStateOf(false)

/**
 * Top-level Compose state that starts at 0 and is shared the same way as showLoginsucess.
 */
val freeTime: MutableState<Int> = mutableStateOf(0)

/**
 * Top-level, so the sheet state outlives recomposition and is shared by loginPage and the sheet actions.
 */
internal val loginBs = ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(App.CONTEXT), isSkipHalfExpanded = true)

/**
 * Agreement line shown under the Next button in phoneView. Each linked title is wrapped in a
 * string annotation whose item is the page address. phoneView's onClick looks up annotations at
 * the tapped character offset and navigates to the webView route with that item. Taps on the plain
 * text find no annotation and do nothing.
 */
internal val annotatedText: AnnotatedString = buildAnnotatedString {
    append("我已阅读并同意")
    // The tags differ ("tag" and "tag2"), but the click handlers never filter by tag and read only
    // the item.
    pushStringAnnotation(tag = "tag", annotation = "https://app.example/mobile/service-agreement.html")
    withStyle(style = SpanStyle(color = Colors.text_F1F3FF)) {
        append("《用户协议》")
    }
    // Ends the first annotation's range. Without it the annotation would also cover "及" and the
    // second title, so a tap there could resolve to the first address.
    pop()
    append("及")
    pushStringAnnotation(tag = "tag2", annotation = "https://app.example/mobile/privacy-agreement.html")
    withStyle(style = SpanStyle(color = Colors.text_F1F3FF)) {
        append("《隐私政策》")
    }
    pop()
}

/**
 * Same two annotated links as annotatedText, but coloured textGreen and followed by an unannotated
 * note. It is used as the body of the consent dialog in phoneView.
 */
internal val dialogAnnotatedText: AnnotatedString = buildAnnotatedString {
    append("为更好地保障你的合法权益，请你阅读并同意")
    pushStringAnnotation(tag = "tag", annotation = "https://app.example/mobile/service-agreement.html")
    withStyle(style = SpanStyle(color = Colors.textGreen)) {
        append("《用户协议》")
    }
    pop()
    append("及")
    pushStringAnnotation(tag = "tag2", annotation = "https://app.example/mobile/privacy-agreement.html")
    withStyle(style = SpanStyle(color = Colors.textGreen)) {
        append("《隐私政策》")
    }
    pop()
    append("。\n未注册手机号将自动注册。")
}

/**
 * Hosts the login screen inside a ModalBottomSheetLayout driven by the shared loginBs state, with
 * loginSheetContent as the sheet. On each recomposition it checks loginState. Success is handled
 * only while the current route is "login", and the state is then reset so the handling runs once.
 * Error shows its message and is reset as well. The captcha overlay is placed last in the Box so
 * it draws above everything else.
 */
@ExperimentalMaterialApi
@Composable
fun loginPage() {
    val navController = LocalNavController.current
    // 1: phone number entry, otherwise SMS code entry
    val showPwdLogin = remember { mutableStateOf(1) }
    // viewModel() with no key returns the instance held by the nearest ViewModelStoreOwner, so
    // phoneView, smsCodeView and the captcha views below receive this same object.
    val vm :LoginViewModel = viewModel()
    val currentLoginState = loginState.collectAsState().value
    logD("navController.currentDestination.route :" + navController.currentDestination?.route)
    if (currentLoginState is LoginState.Success) {
        // If another screen is on top, nothing happens and loginState stays Success. The block
        // then runs once "login" becomes the current destination again.
        if (navController.currentDestination?.route == "login") {
            toast("登录成功！")
            // Reset before popping, so the recomposition that follows sees Init and does not toast
            // or pop a second time.
            loginState.value = LoginState.Init
            navController.popBackStack()
            // Runs after this screen has been popped. A null action is skipped by the safe call,
            // and isLogin is set last in either case.
            mLoginSuccessAction?.invoke()
            isLogin.value = true
        }
    } else if (currentLoginState is LoginState.Error) {

        // The error message is toasted, then the state goes back to Init so the same error is
        // shown only once.
        toast(currentLoginState.exception)
        loginState.value = LoginState.Init

    }
    ModalBottomSheetLayout(
        sheetContent = loginSheetContent,
        sheetState = loginBs,
        sheetShape = RoundedCornerShape(50f, 50f, 0f, 0f),
        sheetBackgroundColor = Colors.cardItemBgColor,
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // The title follows the page counter: 1 shows the phone-number title and any
                    // other value shows the code-entry title.
                    AppBar(title = if (showPwdLogin.value == 1) "其他号码登录" else "请输入验证码")

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 30.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,

                        ) {
                        // Only the value 1 shows phoneView. phoneView's Next button adds one, so
                        // after one successful tap the value is 2 and smsCodeView takes over. No
                        // shown code sets it back to 1.
                        if (showPwdLogin.value == 1) {
                            phoneView(showPwdLogin)

                        } else smsCodeView()

                    }

                }

                // Aligned to the bottom of the enclosing Box, so this column overlaps the lower
                // part of the form column instead of following it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 28.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {

                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // LoginWechatAction(vm) is a function object, which is invoked on each
                        // click.
                        Column(
                            modifier = Modifier.clickable { LoginWechatAction(vm)() },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_wx),
                                contentDescription = "", modifier = Modifier.size(32.dp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = "微信登录", color = Colors.text_F1F3FF, fontSize = 12.sp, fontWeight = FontWeight.Bold)

                        }
                        // Fixed 80dp gap to the right of the WeChat login item inside the row.
                        Spacer(modifier = Modifier.width(80.dp))

                    }
                    Text(
                        text = "首次使用手机号登录将自动为你注册",
                        modifier = Modifier.padding(top = 32.dp),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                }

                // Uses the default arguments: tinted loading background, the login WebView variant
                // and isBindPhone false. smsCodeView sets hidePicWebView to true once sending
                // reaches Start, which removes the overlay.
                if (!vm.hidePicWebView.value) {
                    PicCheckView()
                }
            }


        })


}

/**
 * Bottom-sheet help for a missing verification code.
 */
@Composable
internal fun loginBsView() {
    // The scope belongs to this composable's place in the composition. Click handlers use it to
    // run the hide actions, which are launched as coroutines.
    val coroutine = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "收到不到验证码？",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_A4AFBB,
                fontSize = 12.sp,
            )
        )
        Text(
            text = "1.请检查手机号是否正确",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "2.请检查手机是否停机",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Items 3 and 4 use Colors.orange; the other numbered items use text_F1F3FF.
        Text(
            text = "3.请检查手机垃圾/拦截邮箱",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.orange,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "4.请检查是否被手机软件拦截",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.orange,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = "5.请尝试使用其他账号登录",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Row(
            modifier = Modifier.padding(bottom = 26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "仍有问题？请联系",
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(
                    color = Colors.text_A4AFBB,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // A leading space in the text separates it from the preceding label, since the row has
            // no spacing between children.
            Text(
                text = " 在线客服",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable() {
                        CustomerServiceHelper.startHelperPage()
                        // The helper page opens at once, before the sheet is hidden in the
                        // remembered scope. Every tap opens the page and launches another
                        // coroutine.
                        coroutine.launch { LoginBsHideAlternateAction()() }
                    },
                style = TextStyle(
                    color = Colors.textGreen,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Shifted 4dp down so it sits level with the two texts, which carry an 8dp top
            // padding.
            Image(
                painter = painterResource(com.JALRAZO.accelerator.R.mipmap.ic_login_kefu),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .offset(x = 0.dp, y = 4.dp)
            )
        }
        // fillMaxWidth makes the whole row width tappable, not just the centred text.
        Text(
            text = "我知道了",
            modifier = Modifier
                .padding(top = 20.dp, bottom = 18.dp)
                .fillMaxWidth()
                .clickable {
                    // Every tap launches a new coroutine, so repeated taps can hide the
                    // sheet more than once.
                    coroutine.launch { LoginBsHideAction()() }
                },
            style = TextStyle(
                color = Colors.textGreen,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }

}

/**
 * Picks which captcha WebView to host and shows a centred progress indicator over it while
 * showLoading is true. isLoginView true hosts PicCheckWebView and passes isBindPhone on. false
 * hosts DestoryPicCheckWebView, which takes no isBindPhone. hasBg affects only the backdrop behind
 * the progress indicator.
 */
@Composable
fun PicCheckView(hasBg:Boolean=true,isLoginView:Boolean=true,isBindPhone:Boolean=false) {
    val model: LoginViewModel = viewModel()
    if(isLoginView) PicCheckWebView(picCheckUrl,isBindPhone) else DestoryPicCheckWebView(picCheckUrl)
    // When hasBg is false, run returns the modifier unchanged, so the indicator shows with no tint
    // behind it.
    if(model.showLoading.value){
        Box(modifier = Modifier.fillMaxSize().run {
            if(hasBg) background(Colors.gray30F1F3FF) else this
        }, contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier.size(60.dp).align(Alignment.Center), color = Colors.textGreen)
        }
    }
}

/**
 * 输入电话号
 */
@Composable
fun phoneView(currentPage: MutableState<Int>) {
    val nav = localNavController.current
    val vm = viewModel<LoginViewModel>()
    val showTipsDialog = remember {
        mutableStateOf(false)
    }
    val focusRequester = remember {
        FocusRequester()
    }
    // The key Unit never changes, so the field is focused once when this step enters the
    // composition and not on later recompositions.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

        // Shown while showTipsDialog is true, which only the Next button sets, and only when the
        // agreements are not yet accepted.
        commonDialogView(
            showDialog = showTipsDialog,
            content = {
            Text(
                text = "服务协议及隐私保护" ,
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            ClickableText(
                dialogAnnotatedText,
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                onClick = { offset ->
                    val annotation = dialogAnnotatedText.getStringAnnotations(
                        start = offset,
                        end = offset,
                    ).firstOrNull()
                    if (annotation?.item.isNullOrEmpty()) return@ClickableText
                    nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                annotation?.item,
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0", { launchSingleTop = true }
                    )
                }
            )
        }
    ) {
        // Accepts the agreements and closes the dialog without advancing. The user must tap Next
        // again to move to the code step.
        CommonBtnView(onClick = {
            vm.isAgree.value = true
            showTipsDialog.value = false
        }, btnText = "同意并继续")
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //手机号标题
        Text(
            text = "请输入手机号",
            modifier = Modifier.padding(top = 150.dp)
                .padding(start = 10.dp)
                .alpha(if (vm.inputPhone.value.isEmpty()) 0f else 1f),
            style = TextStyle(
                color = Colors.text_gray,
                fontSize = 12.sp
            )
        )
        //输入框
        BasicTextField(
            value = vm.inputPhone.value,
            onValueChange = {
                val info = replaceBlank(it)
                if (info.length <= 11) {
                    // An over-long result is rejected as a whole rather than cut. For example, if
                    // replaceBlank returns 12 characters, the field keeps its previous value.
                    vm.inputPhone.value = info
                }
            },
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = Colors.white,
                fontSize = 22.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            maxLines = 1,
            cursorBrush = Colors.accBtnBg,

            decorationBox = {
                if (vm.inputPhone.value.isEmpty()) {
                    Text(
                        text = "请输入手机号",
                        color = Colors.text_F1F3FF,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                        )
                    )
                }
                it()
            })
        // A 1dp-high full-width spacer with a background acts as the underline of the phone field.
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color(0xFF434E5A)))
        //下一步按钮
        CommonBtnView(
            onClick = {
                if (vm.inputPhone.value.length > 10) {
                    //检测是否同意协议
                    if (vm.isAgree.value) {
                        // Moves from 1 to 2, which makes loginPage swap phoneView for smsCodeView.
                        currentPage.value = currentPage.value + 1
                    } else {
                        showTipsDialog.value = true
                    }
                }
            },
            textColor = if (vm.inputPhone.value.length <= 10) Colors.gray50F1F3FF else Colors.white,
            btnText = "下一步",
            modifier = Modifier.padding(top = 14.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                    if (vm.inputPhone.value.length <= 10) Colors.accBtnBg50 else Colors.accBtnBg,
                    shape = RoundedCornerShape(50.dp)
                ),
        )
        //同意协议view
        Row(
            modifier = Modifier.padding(top = 30.dp).align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon reflects isAgree and is recomputed on each recomposition after a toggle.
            val iconResId =
                if (vm.isAgree.value) R.mipmap.ic_mode_choose
                else R.mipmap.ic_mode_unchoose
            AsyncImage(
                iconResId, "",
                modifier = Modifier.size(16.dp).clickable(remember {
                    MutableInteractionSource()
                }, indication = null) {
                    // Toggles acceptance. The remembered interaction source with indication null
                    // removes the ripple.
                    vm.isAgree.value = !vm.isAgree.value
                }
            )
            ClickableText(
                annotatedText,
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 12.sp
                ),
                onClick = {
                    logD("offset ： $it")
                    val annotations = annotatedText.getStringAnnotations(
                        start = it,
                        end = it,
                    ).firstOrNull()
                    if (annotations?.item.isNullOrEmpty()) return@ClickableText
                    //处理点击后操作
                nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                annotations?.item,
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0", { launchSingleTop = true }
                    )
                })
        }
    }
}

/**
 * IDE preview that renders smsCodeView; smsCodeView fetches the ViewModel again itself.
 */
@Preview
@Composable
fun preview3() {
    val viewModel = viewModel<LoginViewModel>()
    smsCodeView()
}

/**
 * Code-entry step. On entering the composition it sends a code to inputPhone, then reacts to
 * _sendCodeState. Error shows the message and is reset through initSendCode. Start shows a success
 * toast and hides the captcha overlay. Success replaces the resend label with the countdown. The
 * resend text calls sendCode again only in Error, Finish or Init. SmsCodeAutoFill collects six
 * digits and triggers login().
 */
@Composable
fun smsCodeView(
) {
    val viewModel: LoginViewModel = viewModel()
    val navController = LocalNavController.current
    val resendCodeState by viewModel._sendCodeState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val iserror = resendCodeState is SendCodeState.Error
    // Checked in the composition body: the toast is followed by initSendCode so the state leaves
    // Error before the next recomposition.
    if (iserror) {
        toast((resendCodeState as SendCodeState.Error).exception)
        viewModel.initSendCode()
    }
    if (resendCodeState is SendCodeState.Start) {
        toast("发送成功！")
        // Setting hidePicWebView to true removes PicCheckView from loginPage once sending has
        // started.
        viewModel.hidePicWebView.value = true
    }
    // The constant key makes this send run once each time smsCodeView enters the composition, not
    // on recompositions.
    LaunchedEffect(true) {
        viewModel.sendCode(viewModel.inputPhone.value)
    }
    Column(
        modifier = Modifier.Companion.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val phoneSpan = TextStyle(color = Colors.text_A4AFBB, fontSize = 12.sp)
        Text(
            text = "短信已发送至 ${viewModel.inputPhone.value.toString()}",
            modifier = Modifier.padding(start = 10.dp, top = 123.dp),
            style = phoneSpan
        )
        Spacer(modifier = Modifier.padding(top = 36.dp))

        // remember(viewModel) keeps the same lambda across recompositions, so the onValueChange
        // that SmsCodeAutoFill remembers with onLogin as a key is not rebuilt. The code argument
        // is not used; SmsCodeAutoFill writes inputCode before calling this.
        SmsCodeAutoFill(remember(viewModel) {
            { code ->
                logD("viewModel.login ")
                viewModel.login()
            }
        })

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 40.dp)
        ) {
            //重新发送
            val interactionSource = remember { MutableInteractionSource() }
            // Rebuilt whenever resendCodeState changes. Taps in Sending, Success or any other
            // state fall into empty branches and do nothing.
            val onClick = remember(resendCodeState, viewModel) {
                {
                    when (resendCodeState) {
                        is SendCodeState.Error,
                        is SendCodeState.Finish,
                        is SendCodeState.Init -> viewModel.sendCode(viewModel.inputPhone.value)

                        is SendCodeState.Sending -> {
                        }

                        is SendCodeState.Success -> {}
                        else -> {}
                    }
                }
            }
            // Only Success shows a number. For example, a Success with downTime 42 shows "42", and
            // every other state shows the resend label.
            val text = when (resendCodeState) {
                is SendCodeState.Init,
                is SendCodeState.Error -> {
                    "重新发送"
                }

                is SendCodeState.Sending -> {
                    "重新发送"
                }

                is SendCodeState.Success -> {
                    (resendCodeState as SendCodeState.Success).downTime.toString()
                }

                is SendCodeState.Finish -> {
                    "重新发送"
                }

                else -> "重新发送"
            }
            // Every branch yields textGreen, so the colour is the same in all states.
            val text_color = when (resendCodeState) {
                is SendCodeState.Init,
                is SendCodeState.Finish,
                is SendCodeState.Error -> Colors.textGreen

                is SendCodeState.Sending -> Colors.textGreen
                is SendCodeState.Success -> Colors.textGreen
                else -> Colors.textGreen
            }
            val textStyle = TextStyle(color = text_color, fontSize = 12.sp)
            Box(
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
                contentAlignment = Alignment.Center
            )
            {
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 10.dp),
                    textAlign = TextAlign.Center,
                    style = textStyle
                )
            }

            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "收不到验证码？",
                modifier = Modifier.clickable {
                    // showLoginBottomSheet is called inside a coroutine launched from the
                    // remembered scope; the click handler itself is not a coroutine.
                    coroutineScope.launch {
                        showLoginBottomSheet()
                    }
                },
                style = TextStyle(color = Colors.text_A4AFBB, fontSize = 12.sp)
            )
        }
    }
}

/**
 * Six-cell code entry. A 1dp-wide BasicTextField with transparent text and cursor holds the real
 * value, and a row of six Text cells draws its characters. Tapping any cell shows the keyboard and
 * focuses that hidden field. Input longer than six characters is dropped. When the incoming value
 * has exactly six characters, it is stored in inputCode and onLogin runs.
 */
@Composable
fun SmsCodeAutoFill(
    onLogin: (String) -> Unit,
) {
    // Declared with var, but only the state's value is ever written, never the holder itself.
    var smsCode = remember { mutableStateOf("") }
    val viewModel: LoginViewModel = viewModel()
    val loginViewModel = viewModel
    val focusRequester =  remember {
    FocusRequester().apply {  } }
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier.fillMaxWidth()) {
        // 1dp-wide field that receives the typed code; the row below shows it digit by digit
        BasicTextField(
            value = smsCode.value,
            onValueChange = remember(smsCode, loginViewModel, onLogin) {
                {
                    // For example, a seventh digit gives a value of length 7, which is not stored,
                    // so the field keeps its six characters.
                    if (it.length <= 6) {
                        smsCode.value = it
                    }
                    logD("value : " + it)
                    logD("smsCode.value.length  : " + smsCode.value.length)
                    // The check reads the incoming value, so a dropped longer value does not
                    // call onLogin again.
                    if (it.length == 6) {
                        // inputCode is written before onLogin, so the ViewModel already holds the
                        // code when login starts.
                        loginViewModel.inputCode.value = smsCode.value
                        onLogin(smsCode.value)
                    }
                }
            },
            modifier = Modifier
                .width(1.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = Colors.trans,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            cursorBrush = Colors.transBrush,
        )

        Row(
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            repeat(6) { index ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // getOrNull yields an empty cell for each position past the current length.
                    // For example, "123" fills cells 0 to 2 and leaves 3 to 5 blank.
                    val char = smsCode.value.getOrNull(index)?.toString() ?: ""
                    Text(
                        text = char,
                        modifier = Modifier
                            .width(36.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The controller can be null, and the safe call then skips showing
                                // the keyboard while focus is still requested.
                                keyboardController?.show()
                                focusRequester.requestFocus()
                            },
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .width(36.dp)
                            .height(2.dp)
                            .background(Color(
                                0xFF424C6D
                            ))
                    )
                }
            }
        }
    }
}

//获取验证码
fun extractCodeFromMessage(message: String): String {
    // 使用正则表达式查找六位数字
    val regex = "\\d{6}".toRegex()
    // find returns the first run of six digits. A longer run also matches its first six, so
    // "1234567" gives "123456".
    val matchResult = regex.find(message)
    // A message with no six-digit run yields an empty string.
    return matchResult?.value ?: ""
}

/**
 * Hosts the captcha page in a WebView that factory creates once. The view is full size while
 * showPicWebView is true and 0x0 otherwise, so it stays loaded but hidden. The page's ready
 * callback goes to PicCheckReadyAction, close hides the view and reloads the page, and success
 * goes to PicCheckResultHandler with isBindPhone. Because factory runs once, the callbacks keep
 * the viewModel, url and isBindPhone from the first composition.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PicCheckWebView(
    url: String,
    isBindPhone: Boolean
) {
    val viewModel: LoginViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    logD("viewModel.showPicWebView.value ${viewModel.showPicWebView.value}")
    AndroidView(
        modifier = if (viewModel.showPicWebView.value) Modifier.fillMaxSize() else Modifier.size(0.dp, 0.dp),
        factory = { ctx: Context ->
            WebView(ctx).apply {
                // MATCH_PARENT lets the WebView take whatever size the AndroidView modifier
                // grants: full screen or 0x0.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val jsBridge = JsBridge()
                // The view only grows to full size once the page reports it is ready and send was
                // tapped.
                jsBridge.verification_ready = PicCheckReadyAction(viewModel)
                jsBridge.verification_close = {
                    viewModel.showPicWebView.value = false
                    // Reload the captcha page so it is ready for the next attempt
                    coroutineScope.launch {
                        // The scope from rememberCoroutineScope runs on the composition's UI
                        // dispatcher, where WebView calls must be made.
                        this@apply.loadUrl(url)
                    }
                }
                jsBridge.verification_success = PicCheckResultHandler(viewModel, isBindPhone)
                // All three callbacks are assigned before init(jsBridge) and before the page is
                // loaded.
                init(jsBridge)
                webChromeClient = object : WebChromeClient() {}
                // Transparent background, so the Compose content behind shows through wherever the
                // page draws nothing.
                setBackgroundColor(0x00000000)
                // Recorded once per WebView creation. Reloads triggered by the close callback do
                // not record it again.
                addBuriedPointEvent("Captcha_load")
                JSHookAop.loadUrl(this, url)
                loadUrl(url)
            }
        }
    )
}

/**
 * Same structure as PicCheckWebView, but wired to DestoryPicCheckReadyAction and
 * DestoryPicCheckResultHandler, with no isBindPhone and no Captcha_load event. PicCheckView uses
 * it when isLoginView is false.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun DestoryPicCheckWebView(
    url: String,
) {
    val viewModel: LoginViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    logD("viewModel.showPicWebView.value ${viewModel.showPicWebView.value}")
    AndroidView(
        modifier = if (viewModel.showPicWebView.value) Modifier.fillMaxSize() else Modifier.size(0.dp, 0.dp),
        factory = { ctx: Context ->
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val jsBridge = JsBridge()
                // Only the ready and success handlers differ from PicCheckWebView; the close
                // callback below is identical.
                jsBridge.verification_ready = DestoryPicCheckReadyAction(viewModel)
                jsBridge.verification_close = {
                    viewModel.showPicWebView.value = false
                    // Reload the captcha page so it is ready for the next attempt
                    coroutineScope.launch {
                        this@apply.loadUrl(url)
                    }
                }
                // Unlike PicCheckResultHandler, this handler receives only the ViewModel.
                jsBridge.verification_success = DestoryPicCheckResultHandler(viewModel)
                init(jsBridge)
                webChromeClient = object : WebChromeClient() {}
                setBackgroundColor(0x00000000)
                JSHookAop.loadUrl(this, url)
                loadUrl(url)
            }
        }
    )
}
