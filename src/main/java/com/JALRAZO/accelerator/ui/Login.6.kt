package com.JALRAZO.accelerator.ui

import android.content.Intent
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import kotlinx.coroutines.launch

@Composable
fun SimpleLoginScreen() {
    val localNavController = LocalNavController.current
    val viewModel = viewModel<LoginViewModel>()
    //点击登录-》登录成功。。
    if (viewModel.loginSuccess.value) {
        // Cleared before navigating so that a later recomposition of this screen does not run the
        // navigation again.
        viewModel.loginSuccess.value = false
        localNavController.navigate(BottomBarDestination.Home) {
            launchSingleTop = true
            // Removes the login destination from the back stack, so Back from Home does not return
            // here. launchSingleTop stops a second Home from being stacked.
            popUpTo(GraphDestination.Login) {
                inclusive = true
            }
        }
    } else {
        val brush = Brush.verticalGradient(
            listOf(
                Color(0xFFA99BF0),
                Color(0xFFF1ADAB)
            )
        )
        Box(
            modifier = Modifier
                .background(brush = brush)
                .fillMaxSize()
        ) {
            LoginScreen()
        }
    }
}

@Preview
@Composable
fun LoginscreenPreview() {
    LoginScreen()
}

@Composable
fun LoginScreen() {
    val viewModel: LoginViewModel = viewModel()
    val localNavController = LocalNavController.current
    val context = LocalContext.current
    // Both markers are turned into "[银]" so a single split handles either one. The split must give
    // at least three pieces, meaning two markers, or it[1] and it[2] below throw
    // IndexOutOfBoundsException.
    val protocol = "server.protocol.title".replace("[安]", "[银]")
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.padding(top = 69.dp))
        Text(text = "server.login.text".soloader(), style = TextStyle(color = Color.Black, fontSize = 30.sp), modifier = Modifier.padding(start = 50.dp))
        Spacer(modifier = Modifier.padding(top = 44.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
            Spacer(modifier = Modifier.padding(start = Padding_Start))
            TextField(
                value = viewModel.inputPhone.value,
                onValueChange = { viewModel.inputPhone.value = it },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                singleLine = true,
                textStyle = TextStyle(fontSize = 14.sp),
                placeholder = { Text("server.phone.number.hint".soloader(), style = TextStyle(color = Colors.placeholder_text_A4AFBB, fontSize = 14.sp)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),

                )
            Spacer(modifier = Modifier.padding(end = Padding_End))
        }
        BottomLine(text = "server.phone.number.hint".soloader(), line_paddingStart = 20)
        Spacer(modifier = Modifier.padding(top = 23.dp))
        Button(
            onClick = {
                viewModel.initSendCode()
                val validate = viewModel.validatePhone()
                //手机号格式不正确
                if (!validate) {
                    context.toast(ACCError.Code.OTHERS, "server.phone.format.invalid".soloader())
                } else {
                    // The code-entry screen is opened only for a number that passed validatePhone.
                    localNavController.navigate(GraphDestination.SmsCode.route)
                }
            },
            colors = ButtonDefaults.buttonColors(Color.Transparent),
            elevation = ButtonDefaults.buttonElevation(0.dp),
            modifier = Modifier
                .padding(start = 20.dp, end = Padding_End)
                .background(Colors.redFF5A56, RoundedCornerShape(15.dp))
                .fillMaxWidth()
                .height(75.dp)
        ) {
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = "server.phone.verify".soloader(),
                style = TextStyle(color = Color.White, fontSize = 14.sp),
            )
        }
        // Takes the remaining height, which pushes the agreement text to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        val text_modifier = Modifier
            .padding(start = 20.dp, bottom = 42.dp, end = 20.dp)
            .fillMaxWidth()
        val text_style = TextStyle(color = Colors.text_A4AFBB, fontSize = 12.sp)
        protocol.split("[银]").also {
            val annotatedText = buildAnnotatedString {
                append(it[0])
                withStyle(SpanStyle(color = Color(0xFF1D69F4))) {
                    // The handler below never reads this annotation or the offset, so a tap
                    // anywhere in the text runs it, not only on the highlighted part.
                    pushStringAnnotation(tag = "clickable", annotation = "http://www.baidu.com")
                    it[1].takeIf { text -> text.isNotEmpty() }?.also { text -> append("$text") }
                    pop()
                }
                it[2].takeIf { text -> text.isNotEmpty() }?.also { text -> append(text) }
            }
            ClickableText(
                text = annotatedText, modifier = text_modifier, style = text_style,
            )
            { offset ->
                //点击textView中协议内容
                if (viewModel.isEasterEgg.value) {
                    val url = "https://protocol.example/#/"
                    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "用户协议内容", LENGTH_LONG).show()
                    viewModel.isEasterEgg.value = true
                }
            }
        }
    }
}

@Preview
@Composable
fun preview3() {
    val viewModel = viewModel<LoginViewModel>()
    smsCodeView()
}

@Composable
fun smsCodeView(
) {
    val viewModel: LoginViewModel = viewModel()
    val navController = LocalNavController.current
    val resendCodeState by viewModel._sendCodeState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val iserror = resendCodeState is SendCodeState.Error
    // This check runs in the composable body, not in an effect. The toast fires on each
    // recomposition while the state is Error, and initSendCode is called right after it.
    if (iserror) {
        // A state read through "by" cannot be smart-cast, so it is cast explicitly after the
        // is-check.
        toast((resendCodeState as SendCodeState.Error).exception)
        viewModel.initSendCode()
    }
    if (resendCodeState is SendCodeState.Start) {
        toast("发送成功！")
        viewModel.hidePicWebView.value = true
    }
    // The key is constant, so the code is sent once each time this view enters composition, not on
    // recomposition. It uses the number typed on the login screen.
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

        // Remembered per viewModel so the callback stays the same across recompositions. The
        // received code is not passed on; login() works from the view model's own state.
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
            // Keyed on the state so the lambda always matches the current state. Taps do nothing
            // while Sending or Success, so no resend happens during a send or a countdown.
            val onClick = remember(resendCodeState, viewModel) {
                {
                    when (resendCodeState) {
                        is SendCodeState.Error,
                        is SendCodeState.Finish,
                        is SendCodeState.Init -> viewModel.sendCode(viewModel.inputPhone.value)

                        is SendCodeState.Sending -> {
                        }

                        is SendCodeState.Success -> {}
                    }
                }
            }
            // During Success the label shows the remaining downTime. Every other state shows the
            // resend label. The Success branch casts explicitly for the same reason as above.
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

            // Pushes the "收不到验证码？" text to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "收不到验证码？",
                modifier = Modifier.clickable {
                    coroutineScope.launch {
                    }
                },
                style = TextStyle(color = Colors.text_A4AFBB, fontSize = 12.sp)
            )
        }
    }
}
