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

// Code of another app (an invite-code login with a video player and a markdown notice, and the
// old sample phone login screens). Nothing in this app reaches it; it is kept out of the build.

/**
 * Without idDis, a phone value of "*" clears the error and opens the login sheet, returning before
 * any loading text or progress dialog is shown.
 */
private fun startLogin(ctx: Context, idDis: String? = null, txt: (String) -> Unit) {
    if (idDis.isNullOrEmpty()) {
        val phone = Variables.loginDao.phone();
        if (phone == "*") {
            loginError.value = "";
            myLaunch { loginBs.show() }
            return
        }
    }
    txt.invoke("加载中...")
    val loginData = Variables.loginDao.getLoginData()
    dialog.value = AlertData("") {
        ProgressCircularIndeterminate("登录中...", size = 35.dp, color = Color.White)
    }
    // With no stored login data, the promote call runs instead of authK; on code 1 it stores the
    // app UUID as key and shows the success animation.
    if (loginData == null) {
        myLaunch {
            val xiaomi = User[inviteCode.value].promote(inviteCode.value)
            if (xiaomi.code == 1) {
                User.xiaomiData = xiaomi.data
                User.recordInfo = xiaomi.data
                Variables.loginDao.saveLoginData(LoginData("-1", key = User.appUUID()))
                showLoginsucess.value = true
            }
            toast(xiaomi.message)
            dialog.value = null
        }
        return
    }
    val user = User[inviteCode.value]
    myLaunch {
        val result = user.authK(inviteCode.value, idDis, ctx = ctx)
        // Runs before verifyOk is updated, so it also fires while verifyOk is still null.
        if (User.verifyOk != true) {
            MobclickAgent.onEvent(ctx, "SC_login")
        }
        if (result.code == 1) {
            // verifyOk is true only when the returned data equals this install's appUUID.
            User.verifyOk = result.data == User.appUUID()
            val b = User.verifyOk == false
            if (b) dataCollect(false)
            if (b && !User.notice.text.isNullOrEmpty()) {
                noticeComposable = {
                    Cell(
                        modifier = Modifier.fillMaxSize().padding(Base.mainPadding),
                        shape = RoundedCornerShape(Base.mainShape),
                        backgroundColor = Colors.dark,
                        elevation = 0.dp,
                    ) {
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState())
                        ) {
                            User.notice.titleComposable(Modifier.padding(vertical = 10.dp))
                            MarkdownText(
                                markdown = User.notice.text,
                                modifier = Modifier.padding( Base.mainPadding+5.dp, 0.dp, Base.mainPadding+5.dp, 20.dp),
                                color = Colors.text_F1F3FF,
                            )
                        }
                    }
                }
            } else {
                // Reached when verified, or when the notice text is empty; stores the "-1" record
                // and restarts the whole flow.
                Variables.loginDao.saveLoginData(LoginData("-1", key = "-1"))
                startLogin(ctx, idDis, txt)
            }
        } else {
            txt.invoke(Base.defText)
            if (result.code == -1) {
                // Only code -1 resets the stored key; other failures keep it and just show the
                // message.
                Variables.loginDao.saveLoginData(LoginData("-1", key = "-1"))
            }
            toast(result.message)
        }
    }
}

//邀请码、验证登录
@Composable
fun Content(ctx: Context, idDis: String? = null) {
    //0:初始页面  1:登录状态
    val loginStatus = remember { mutableStateOf(0) }
    val loadingUrl = remember { mutableStateOf(picCheckUrl) }
    val txt = remember { { it: String -> loadingUrl.value = "#$picCheckUrl#$it" } }
    RegisterNetCallback(ctx) {
        if (it != null) {
            startLogin(ctx, idDis, txt)
        }
    }
    // Back is intercepted only while a notice is shown, and it just dismisses the notice.
    BackHandler(
        noticeComposable != null
    ) { noticeComposable = null }
    LoginBs(ctx, idDis, txt)
    LoginSucess(ctx)
    when (loginStatus.value) {
        0 -> {
            // Set before loading, so later recompositions take branch 1 and the initial load and
            // startLogin run once per remembered state.
            loginStatus.value = 1
            if (idDis.isNullOrEmpty()) {
                loadUrl(loadingUrl.value, true, false, true)
            } else {
                loadUrl("https://app.example/msg/msg-congest.html", false, false, true)
            }
            startLogin(ctx, idDis, txt)
        }

        1 -> loadUrl(loadingUrl.value, false)
    }
}

//验证成功动画
@Composable
private fun LoginSucess(ctx: Context) {
    if (!showLoginsucess.value) return
    NiPlayer(
        resId = R.raw.vip3,
        modifier = Modifier
            .clickableNoRipple {
                ctx.startActivity(
                    Intent(ctx.applicationContext, MainActivity::class.java)
                        .setData(idName.value)
                        .putExtra("loginStatus", true)
                )
            })
    if (showLoginsucess.value) {
        // Keyed on progress, so the 3 s timer restarts when that changes; a tap can navigate
        // before it fires, and both may start MainActivity.
        LaunchedEffect(progress) {
            delay(3000)
            ctx.startActivity(
                Intent(ctx.applicationContext, MainActivity::class.java)
                    .setData(idName.value)
                    .putExtra("loginStatus", true)
            )
        }
    }
}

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
