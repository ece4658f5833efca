package com.JALRAZO.accelerator.ui

import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo

//Code兑换dialog弹窗
val showCodeExchangeDialog: MutableState<Boolean> = mutableStateOf(false)
/**
 * Single slot: each showReadInstallListTipsDialog call replaces it, so only the most recent
 * success callback is kept.
 */
var adSDKinitCallBack: (()->Unit)? = null

// 首次打开时显示引导弹窗
private val showLaunchDialog: MutableState<Boolean> = mutableStateOf(UserInfo.isFirstOpen)

/**
 * 引导弹窗
 */
@Composable
fun launchDialog() {
    //用SpanStyles设置AnnotatedString局部样式
    val htmlLink = "https://www.accelerator.example/mobile/service-agreement.html"
    val htmlLink2 = "https://www.accelerator.example/mobile/privacy-agreement.html"
    val annotatedString = buildAnnotatedString {
        append("星云游戏加速器使用条款," +
                "在您使用星云游戏加速器前," +
                "请您阅读并了解:")

        // We attach this *URL* annotation to the following content
        // until `pop()` is called
        pushStringAnnotation(tag = "tag", htmlLink)
        withStyle(style = SpanStyle(color = Colors.textColorPurple)) {
            append("《星云游戏加速器用户协议》")
        }
        // Closes the link annotation; without it, "及" and the rest of the text would also carry
        // the first URL.
        pop()
        append("及")

        // Separate tag so a click can be matched to its own link and URL.
        pushStringAnnotation(tag = "tag2", htmlLink2)
        withStyle(style = SpanStyle(color = Colors.textColorPurple)) {
            append("《星云游戏加速器隐私政策》")
        }
        pop()

        append("点击同意即表示您已阅读并同意全部政策和协议。")
    }
    // Read once from UserInfo.isFirstOpen when this state is first accessed, so saving the
    // first-open flag does not hide the dialog by itself.
    if (showLaunchDialog.value) {
        val navController = localNavController.current
        val scope = rememberCoroutineScope()
        commonDialogView(
            showLaunchDialog, R.mipmap.ic_dialog_tips, isTiShiSeTu = false,
            {

                Text(
                    text = "欢迎使用星云加速器", modifier =
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Colors.text_F1F3FF,
                        fontSize = 17.sp
                    )
                )

                ClickableText(text = annotatedString,
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .fillMaxWidth()
                    ,
                    style = TextStyle(
                         color = Colors.text_F1F3FF,
                        fontSize = 15.sp
                    ),
                    onClick = {
                        annotatedString.getStringAnnotations(
                            tag = "tag", start = it, end = it
                        ).firstOrNull()?.let { span ->

                            navController.navigate("startaAPP/${span.item}")

                        }
                        //当用户点击了链接注解
                        annotatedString.getStringAnnotations(
                            tag = "tag2", start = it, end = it
                        ).firstOrNull()?.let { span ->

                            navController.navigate("startaAPP/${span.item}")
                        }
                    }
                )
            },
            {
                // Declining only hides the dialog and does not save the first-open flag, unlike
                // "同意".
                CommonBtnView(null, false, null, "不同意", 0, true, null) {
                    showLaunchDialog.value = false
                }
                CommonBtnView(
                    text = "同意",
                    onClick = {
                        UserInfo.isFirstOpen = false
                        //如果通知权限还没有打开,则打开通知权限
                        if (!isNotificationEnabled()) {
                            // From API 33 (TIRAMISU) notifications need a runtime permission, so a
                            // prompt is shown; older versions go to the notification switch screen
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                showOpenPushNotification = true
                            } else {
                                navController.navigate("jumpToNotificationSwitch")
                            }

                        }
                    },
                )
            }
        )
    }
}

//显示一个是否需要读取安装列表权限的弹窗
internal val readInstallListDialog: MutableState<Boolean> = mutableStateOf(false)
internal val installListTipStr: MutableState<String> = mutableStateOf("")
/**
 * Each call overwrites the tip text and any pending callback from an earlier call.
 */
fun showReadInstallListTipsDialog(
    str: String = "为了使用游戏加速功能，我们将获取您的应用列表权限，读取本地的应用信息。",
    success: (() -> Unit)? = null
) {
    installListTipStr.value = str
    readInstallListDialog.value = true
    adSDKinitCallBack = success
}

@Composable
fun readInstallAppListTipsDialog() {
    commonDialogView(
        readInstallListDialog, R.mipmap.ic_dialog_success, true,
        {
        },
        {
        }
    )
}
