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

val picCheckUrl = "https://app.example/html/tencent-verification.html"

val showLoginsucess: MutableState<Boolean> = mutableStateOf(false)

val freeTime: MutableState<Int> = mutableStateOf(0)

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

/**
 * Top-level, so the sheet state outlives recomposition and is shared by startLogin and LoginBs.
 */
private val loginBs = ModalBottomSheetState(ModalBottomSheetValue.Hidden, isSkipHalfExpanded = true)

private val annotatedText: AnnotatedString = buildAnnotatedString {
    append("我已阅读并同意")
    // Tags "tag" and "tag2" let a click handler tell the two links apart; each push needs its pop
    // so only the bracketed title carries the URL.
    pushStringAnnotation(tag = "tag", annotation = "https://app.example/mobile/service-agreement.html")
    withStyle(style = SpanStyle(color = Colors.text_F1F3FF)) {
        append("《用户协议》")
    }
    pop()
    append("及")
    pushStringAnnotation(tag = "tag2", annotation = "https://app.example/mobile/privacy-agreement.html")
    withStyle(style = SpanStyle(color = Colors.text_F1F3FF)) {
        append("《隐私政策》")
    }
    pop()
}

private val dialogAnnotatedText: AnnotatedString = buildAnnotatedString {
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
