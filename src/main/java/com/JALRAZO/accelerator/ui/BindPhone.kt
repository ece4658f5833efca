/*
 * A two-step phone-binding screen in Jetpack Compose: the first step takes a phone number of up to
 * 11 characters plus agreement to the terms, and the second sends an SMS code and submits it.
 * bindPhonePage owns the page counter that bingPhoneView advances, and it watches the global
 * bindPhoneState to finish or report the bind. All three composables get LoginViewModel through
 * viewModel(), which returns one instance per ViewModelStoreOwner, so inputPhone, isAgree and
 * hidePicWebView carry over from step one to step two. The picture-check overlay is drawn over
 * either step while hidePicWebView is false.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.user.bindPhoneState
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.mLoginSuccessAction
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.replaceBlank
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun bindPhonePage() {
    val navController = LocalNavController.current
    // Page 1 is phone entry and any other value shows the code step; it is passed down as
    // MutableState so the child can increment it, and remember keeps it only across
    // recompositions.
    var currentPage = remember { mutableStateOf(1) }
    val viewModel: LoginViewModel = viewModel()
    // Collecting as state makes the page recompose when the bind result arrives, which re-runs the
    // when block below.
    val state by bindPhoneState.collectAsState()
    // These branches run during composition; each puts bindPhoneState back to Init, so a result
    // is acted on once.
    when (state) {
        is LoginState.Success -> {
            // Success is reset first so later recompositions do not run this branch again; the
            // success action runs before isLogin is set and loginState becomes Success, and only
            // then does the page leave the back stack.
            bindPhoneState.value = LoginState.Init
            loginState.value = LoginState.Init
            mLoginSuccessAction?.invoke()
            isLogin.value = true
            loginState.value = LoginState.Success
            navController.popBackStack()
        }
        is LoginState.Error -> {
            (state as LoginState.Error).let {
                // The error is shown once and then cleared to Init, so a recomposition does not
                // toast it again.
                toast((state as LoginState.Error).exception)
            }
            bindPhoneState.value = LoginState.Init
        }
        else -> {

        }
    }

    // The Box stacks its children, so PicCheckView, being drawn last, sits over the page column.
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("")
            Column(modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Leaving page 1 composes the code view, whose LaunchedEffect sends the first code
                // at once.
                if (currentPage.value == 1) {
                    bingPhoneView(currentPage = currentPage)
                } else {

                    bindPhonesmsCodeView()

                }
            }
        }

        // isBindPhone = true selects the bind flow in the check view; bindPhonesmsCodeView hides
        // it by setting hidePicWebView once the send state reaches Start.
        if (!viewModel.hidePicWebView.value) {
            PicCheckView(isBindPhone = true)
        }
    }
}


@Composable
fun bindPhonesmsCodeView() {
    val viewModel: LoginViewModel = viewModel()
    // This state drives the toasts, the resend label and colour, and what a tap on the resend text
    // does.
    val sendCodeState by viewModel._sendCodeState.collectAsState()
    // These checks run on every recomposition: an Error toasts and is handed to initSendCode, and
    // Start toasts success and hides the picture-check overlay.
    if (sendCodeState is SendCodeState.Error) {
        toast((sendCodeState as SendCodeState.Error).exception)
        viewModel.initSendCode()
    }
    if (sendCodeState is SendCodeState.Start) {
        toast("发送成功！")
        viewModel.hidePicWebView.value = true
    }
    // A constant key makes this run once when the code step enters composition, sending to the
    // number typed in step one with the "bind_phone" purpose.
    LaunchedEffect(true) {
        viewModel.sendCode(viewModel.inputPhone.value,"bind_phone")
    }
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("请输入验证码", modifier = Modifier.padding(top = 16.dp), style = TextStyle(color = Colors.white, fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        )
        Text("短信已发送至 ${viewModel.inputPhone.value}", modifier = Modifier.padding(top = 8.dp), style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
        Spacer(modifier = Modifier.padding(top = 90.dp))
        // Entering the code triggers bindPhone; its outcome comes back through bindPhoneState,
        // which bindPhonePage handles.
        SmsCodeAutoFill {
            logD("viewModel.bindPhone ")
            viewModel.bindPhone()
        }

        Row(modifier = Modifier.padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A remembered interaction source with indication = null makes the resend text
            // clickable without a ripple.
            var interactionSource = remember { MutableInteractionSource() }
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Init, Finish and Error all request a new code for the same phone and
                    // purpose; any other state ignores the tap.
                    when (sendCodeState) {
                        is SendCodeState.Init -> {

                            viewModel.sendCode(viewModel.inputPhone.value,"bind_phone")
                        }
                        is SendCodeState.Success -> {
                            // still counting down, resending is not allowed yet
                        }
                        is SendCodeState.Finish -> {
                            viewModel.sendCode(viewModel.inputPhone.value,"bind_phone")
                        }

                        is SendCodeState.Error -> {
                            viewModel.sendCode(viewModel.inputPhone.value,"bind_phone")
                        }

                        else -> {

                        }
                    }
                }
            ) {
                // While Success holds, the label is the remaining downTime, so downTime 42 shows
                // "42" in the dimmed white50 colour; every other state shows the resend text in
                // full white.
                val text = when (sendCodeState) {
                    is SendCodeState.Init -> {
                        "重新发送"
                    }
                    is SendCodeState.Success -> {
                        (sendCodeState as SendCodeState.Success).downTime.toString()
                    }
                    else -> "重新发送"
                }
                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = text,
                    style = TextStyle(
                        color = if (sendCodeState is SendCodeState.Success) Colors.white50 else Colors.white, fontSize =
                    12.sp
                ), textAlign = TextAlign.Center
                )

            }
            // The weighted spacer takes the rest of the row's width, keeping the resend text at
            // the start.
            Spacer(modifier = Modifier.weight(1f))

        }

    }

}

@Composable
fun bingPhoneView(currentPage: MutableState<Int>) {
    val navController = LocalNavController.current
    val viewModel: LoginViewModel = viewModel()
    // Opened when the user presses next without having agreed to the terms.
    val showTipsDialog = remember { mutableStateOf(false) }
    // Focus is requested once after the first composition, so the phone field is focused as soon
    // as the step appears.
    var requester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
    // Tapping an annotated span opens its annotation item in the webView route; "agree and
    // continue" only sets isAgree and closes the dialog, so the user must press next again to
    // advance.
    commonDialogView(showDialog = showTipsDialog, content = {
        Text(
            "服务协议及隐私保护",
            modifier = Modifier.padding(top = 24.dp),
            style = TextStyle(
                color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight =
            FontWeight.Bold
            )
        )
        ClickableText(
            text = dialogAnnotatedText,
            modifier = Modifier.padding(top = 4.dp),
            style = TextStyle(color = Colors.text_gray, fontSize = 12.sp, textAlign = TextAlign.Center),
            onClick = { offset ->
                val annotation = dialogAnnotatedText.getStringAnnotations(offset, offset).firstOrNull()?.item
                if (!annotation.isNullOrEmpty()) {
                    // The annotation is URL-encoded because a raw "/" would split the route into
                    // extra segments; launchSingleTop avoids stacking a second copy when that
                    // destination is already on top.
                    navController.navigate(
                        "webView/${URLEncoder.encode(annotation,
                            StandardCharsets.UTF_8.toString()
                        )}/${0}") { launchSingleTop = true }
                }
            })
    },
        btnContent = {
            CommonBtnView(
                btnText = "同意并继续",
                onClick = {
                    viewModel.isAgree.value = true
                    showTipsDialog.value = false
                })
        }
    )
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "绑定手机号",
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = Colors.white, fontSize = 22.sp, fontWeight =
                FontWeight.Bold
            )
        )
        // The small label is transparent while the field is empty and opaque once text exists;
        // using alpha rather than removing it keeps its space, so the field does not shift.
        Text(
            "请输入手机号",
            modifier = Modifier
                .padding(top = 90.dp)
                .padding(start = 10.dp)
                .alpha(
                    if (viewModel.inputPhone.value.length > 0) 1f else 0f
                ),
            style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
        )
        BasicTextField(
            value = viewModel.inputPhone.value,
            onValueChange = { inputText ->
                val replacedText = inputText.replaceBlank()
                if (replacedText.length <= 11) {
                    // An edit whose text after replaceBlank is longer than 11 characters is
                    // dropped whole, so pasting 12 digits leaves the field as it was.
                    viewModel.inputPhone.value = replacedText
                }
            },
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .focusRequester(requester),
            keyboardOptions = KeyboardOptions(
                keyboardType =
                KeyboardType.Phone
            ),
            textStyle = TextStyle(
                color = Colors.white, fontSize = 22.sp, )
            ,
            maxLines = 1,
            cursorBrush = Colors.accBtnBg,
            decorationBox = { innerTextField ->
                if (viewModel.inputPhone.value.length == 0) {
                    // Placeholder drawn only while the field is empty, alongside the inner text
                    // field.
                    Text(
                        "请输入手机号",
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 16.sp),
                        color = Colors.text_F1F3FF,
                    )

                }
                innerTextField()
            }
        )
        // Because input is capped at 11 characters, the full-strength colours appear only at
        // exactly 11; lengths 0 to 10 use the 50% variants.
        CommonBtnView(
            btnText = "下一步",
            modifier = Modifier
                .padding(top = 14.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                    if (viewModel.inputPhone.value.length <= 10) Colors.accBtnBg50 else Colors.accBtnBg,
                    RoundedCornerShape(50.dp)
                ),
            textColor = if (viewModel.inputPhone.value.length <= 10) Colors.gray50F1F3FF else Colors.white,
        ) {
            // Same threshold as the styling: 11 characters with agreement moves to the code step,
            // and without agreement the terms dialog opens instead.
            if (viewModel.inputPhone.value.length > 10) {
                if (viewModel.isAgree.value) {
                    currentPage.value = currentPage.value+1
                } else {
                    showTipsDialog.value = true
                }
            }

        }
        Row(modifier = Modifier
            .padding(top = 30.dp)
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            var interactionSource = remember { MutableInteractionSource() }
            // The check image reflects isAgree and toggles it on tap, without a ripple.
            AsyncImage(
                model = if (viewModel.isAgree.value) R.mipmap.ic_mode_choose else
                    R.mipmap.ic_mode_unchoose, contentDescription = "", modifier = Modifier
                    .size(16.dp)
                    .clickable(indication = null, interactionSource =
                    interactionSource) {
                        viewModel.isAgree.value = !viewModel.isAgree.value
                    }
            )
            // Link taps are resolved the same way as in the dialog: the annotation at the tapped
            // offset becomes the encoded webView route.
            ClickableText(
                text = annotatedText,
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(color = Colors.white, fontSize = 12.sp),
                onClick = { offsetRex ->
                    logD("offset ： $offsetRex")
                    val annotation = annotatedText.getStringAnnotations(offsetRex, offsetRex).firstOrNull()?.item
                    if (!annotation.isNullOrEmpty()) {
                        navController.navigate(
                            "webView/${URLEncoder.encode(annotation ?: "",
                                StandardCharsets.UTF_8.toString()
                            )}/${0}") { launchSingleTop = true }
                    }
                })
        }
    }
}
