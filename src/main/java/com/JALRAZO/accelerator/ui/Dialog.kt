/*
 * Builds the app's Compose dialogs and holds the top-level state that drives them. Each dialog is
 * gated by a MutableState<Boolean> flag that it reads on every recomposition, and its buttons or
 * dismiss handlers set that flag back to false. Plain show functions first store the dialog's data
 * in a top-level var (gonggaoString, accUpdateAction, installListTipStr, dialogShowGame,
 * launchGameList) and only then raise the flag, so the dialog reads fresh data when it composes.
 * Some dialogs hand off to others: dismissing gologinDialog calls showMainAdDialog, and agreeing
 * in launchDialog can raise the push tips flag through showOpenPushNotification. GameUpdateDialog
 * plays a shrink-and-fly-away animation, and only when it ends does it store the download record
 * and start the download.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accGameId
import android.content.pm.PackageInfo
import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.DialogProperties
import com.JALRAZO.accelerator.vm.DownloadViewModel
import com.JALRAZO.accelerator.LocalNavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Card
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.util.launchAPK
import com.JALRAZO.accelerator.util.logD
import androidx.compose.foundation.layout.wrapContentWidth
import com.JALRAZO.accelerator.vm.LoginViewModel
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.scale
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.download.DownloadGame
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.toast
import com.blankj.utilcode.util.ConvertUtils
import com.JALRAZO.accelerator.util.minFormat
import com.JALRAZO.accelerator.util.isNotificationEnable
import com.JALRAZO.accelerator.util.gotoNotificationSetting
import com.JALRAZO.accelerator.download.postDelay
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * 停止加速确认弹窗
 */
val showStopAccTipsState = mutableStateOf(false)

@Composable
fun StopAccTips() {
    // The scope and the view model are captured once, at composition, into the confirm handler
    // from StopAccTipsConfirmAction; the cancel button only lowers showStopAccTipsState and leaves
    // the running acceleration alone.
    val scope = rememberCoroutineScope()
    val vm = viewModel<AccViewModel>()
    // The name is looked up from accGameId on every recomposition. If the DAO call returns null,
    // or no game has that id, the text falls back to "其它游戏", so the prompt always has a name to
    // show.
    val gameName = gameAccListDao()?.getGameById(accGameId.value)?.game_name ?: "其它游戏"
    // commonDialogView gets the flag itself rather than a Boolean, so it is handed the same state
    // that the cancel button clears.
    commonDialogView(
        showStopAccTipsState,
        content = {
            Text(
                "您正在加速 : $gameName 中，加速其他游戏会立即停止当前游戏加速，是否继续加速？",
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 15.sp)
            )
        },
        btnContent = {
            CommonBtnView(
                btnText = "取消", isNegative = true, onClick = { showStopAccTipsState.value = false }
            )
            CommonBtnView(
                btnText = "确定", onClick = StopAccTipsConfirmAction(scope, vm)
            )
        }
    )
}


/**
 * This flag shares its name with the function below. Kotlin allows that because one is a property
 * and the other a function; the function raises this flag.
 */
val showUpdateOrAccTips = mutableStateOf(false)
/**
 * first is the accelerate action and second is the update action. Both start as no-ops, so a
 * button pressed before any showUpdateOrAccTips call runs nothing.
 */
var accUpdateAction: Pair<() -> Unit, () -> Unit> = Pair({}, {})
/**
 * The pair is stored before the flag is raised, so the first composition of the dialog already
 * sees the new actions. A second call made before any click replaces the first pair, and only the
 * latest actions can run.
 */
fun showUpdateOrAccTips(accAction: () -> Unit, updateAction: () -> Unit) {
    accUpdateAction = accAction to updateAction
    showUpdateOrAccTips.value = true
}

/**
 * The buttons of updateOrAccTips: each closes the tip, then runs its action from accUpdateAction.
 */
private val accelerateNowClick: () -> Unit = {
    showUpdateOrAccTips.value = false
    accUpdateAction.first()
}
private val updateNowClick: () -> Unit = {
    showUpdateOrAccTips.value = false
    accUpdateAction.second()
}

@Composable
fun updateOrAccTips() {
    // The Dialog window exists only while the flag is true; lowering the flag from either button
    // or from the dismiss handler removes it on the next recomposition.
    if (showUpdateOrAccTips.value) {
        // A back press or an outside tap runs CloseUpdateOrAccTipsAction, not either stored
        // action, so dismissing the tip neither accelerates nor updates.
        Dialog(onDismissRequest = CloseUpdateOrAccTipsAction) {
            // commonDialogView is placed inside this function's own Dialog and gets the same flag,
            // so visibility depends on showUpdateOrAccTips at both levels.
            commonDialogView(showUpdateOrAccTips, content = {
                Text(
                    "请选择您要进行的操作", modifier = Modifier.padding(top = 24.dp), style = TextStyle(
                        color = Colors.text_B3FFFF_100new,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }, btnContent = {
                CommonBtnView(
                    btnText = "立即加速", isNegative = true, onClick = accelerateNowClick
                )
                CommonBtnView(
                    btnText = "立即更新", isNegative = true, onClick = updateNowClick
                )
            })
        }
    }
}

/**
 * Set by showReadInstallListTipsDialog and run only from the agree button of
 * readInstallAppListTipsDialog. It is not cleared after it runs, so it stays in place until the
 * next show call replaces it, possibly with null.
 */
private var adSDKinitCallBack: (() -> Unit)? = null
//更新游戏弹窗
var dialogShowGame: ServerData? = null
/**
 * mainAdDialog renders this ad's image and click target; showMainAdDialog raises the ad flag only
 * while this is non-null.
 */
var mainAdData: ActivityGetData.Data? = null
/**
 * UpdateDialog reads update_logic and update_desc from this each time it recomposes, so it should
 * be set before showUpdateDialog is raised.
 */
var updateData: UpdateV2Data? = null
val accStopGame = mutableStateOf<ServerData?>(null)
val showLaunchDialog = mutableStateOf(UserInfo.isFirstOpen)
//显示一个是否需要读取安装列表权限的弹窗
val readInstallListDialog = mutableStateOf<Boolean>(false)
/**
 * The starting text equals the default parameter of showReadInstallListTipsDialog; each call of
 * that function overwrites it before raising the dialog flag.
 */
val installListTipStr= mutableStateOf<String>("为了使用游戏加速功能，我们将获取您的应用列表权限，读取本地的应用信息。")
//Code兑换dialog弹窗
val showCodeExchangeDialog = mutableStateOf<Boolean>(false)
/**
 * HTML text shown by gongGaoDialogContent; showGonggao writes it just before raising
 * showGongGaoDialog.
 */
var gonggaoString = ""
val showGongGaoDialog = mutableStateOf<Boolean>(false)
/**
 * Raised elsewhere; UpdateDialog returns early while this is false, and only its dismiss handler
 * and bottom close image lower it here.
 */
val showUpdateDialog = mutableStateOf<Boolean>(false)
val showVipEndDialog = mutableStateOf<Boolean>(false)
val showMainAdDialog = mutableStateOf<Boolean>(false)
/**
 * Also the backing state of the showOpenPushNotification delegate, so setting that Boolean
 * property writes this flag.
 */
val showPushTipsDialog = mutableStateOf<Boolean>(false)
val showYuYUeSuccessTips = mutableStateOf<Boolean>(false)
/**
 * Raised by showGameDownLoadDialog and lowered at the end of GameUpdateDialog's closing animation,
 * after the download has been queued.
 */
val showGameUpdateDialog = mutableStateOf<Boolean>(false)
// 可加速游戏列表
private var launchGameList = mutableListOf<PackageInfo>()

// 选择加速游戏的弹窗
val showChooseGameDialog = mutableStateOf<Boolean>(false)
/**
 * Only a flag here; goChargeDialog receives its state as a parameter, so which state drives that
 * dialog depends on the caller.
 */
val showGoChargeDialog = mutableStateOf<Boolean>(false)
val showNoAppTipsDialog = mutableStateOf(false)

/**
 * 引导弹窗
 */
@Composable
fun launchDialog() {
    //用SpanStyles设置AnnotatedString局部样式
    val htmlLink = "https://www.accelerator.example/mobile/service-agreement.html"
    // Both agreement addresses are kept as plain strings and become the annotation items that the
    // click handler reads back.
    val htmlLink2 = "https://www.accelerator.example/mobile/privacy-agreement.html"
    // The annotated string is rebuilt on every recomposition of launchDialog; the two link spans
    // get different tags so the click handler can tell which link was hit.
    val annotatedString = buildAnnotatedString {
        append("星云游戏加速器使用条款," +
                "在您使用星云游戏加速器前," +
                "请您阅读并了解:")

        // We attach this *URL* annotation to the following content
        // until `pop()` is called
        pushStringAnnotation(tag = "tag", htmlLink)
        // The purple style applies only inside this block, while the pushed annotation stays open
        // until pop, so the annotation and the styled link text cover the same characters.
        withStyle(style = SpanStyle(color = Colors.textColorPurple)) {
            append("《星云游戏加速器用户协议》")
        }
        // Closing the annotation here keeps "及" and the following text outside the link, so a
        // click on them matches no tag.
        pop()
        append("及")

        // Second link, under its own tag; if it reused "tag", the first lookup in onClick would
        // also match it.
        pushStringAnnotation(tag = "tag2", htmlLink2)
        withStyle(style = SpanStyle(color = Colors.textColorPurple)) {
            append("《星云游戏加速器隐私政策》")
        }
        // Closes the second annotation, so the closing sentence below is not clickable.
        pop()

        append("点击同意即表示您已阅读并同意全部政策和协议。")
    }
    // Read once from UserInfo.isFirstOpen when this state is first accessed, so saving the
    // first-open flag does not hide the dialog by itself.
    if (showLaunchDialog.value) {
        // Captured once for both link navigation and the navController handed to
        // LaunchDialogAction after consent.
        val navController = localNavController.current
        val scope = rememberCoroutineScope()
        // The launch dialog asks for no bottom close, so the two buttons in the last lambda are
        // the way out of it that this code offers.
        commonDialogView(
            showLaunchDialog, R.mipmap.ic_dialog_tips, showBottomClose = false,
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

                // ClickableText reports the character offset that was tapped; each tag is queried
                // with start = end = that offset, so only a tap that lands inside a link's
                // annotated range navigates. For example, a tap on "及" sits between the two ranges
                // and matches neither.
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

                            navController.navigate("webView/${URLEncoder.encode(span.item, StandardCharsets.UTF_8.toString())}/0")

                        }
                        //当用户点击了链接注解
                        annotatedString.getStringAnnotations(
                            tag = "tag2", start = it, end = it
                        ).firstOrNull()?.let { span ->

                            navController.navigate("webView/${URLEncoder.encode(span.item, StandardCharsets.UTF_8.toString())}/0")
                        }
                    }
                )
            },
            {
                // Declining hides the dialog and closes the app (RejectUserDealAction) without
                // saving the first-open flag, so the next start asks again.
                CommonBtnView(btnText = "不同意", isNegative = true) {
                    // The flag is cleared before RejectUserDealAction runs, so the dialog is not
                    // left showing whatever that action does next.
                    showLaunchDialog.value = false
                    RejectUserDealAction()
                }
                // Agreeing stores isFirstOpen = false first, so the flag is saved even if the
                // notification step or LaunchDialogAction navigates away.
                CommonBtnView(
                    btnText = "同意",
                    onClick = {
                        UserInfo.isFirstOpen = false
                        //如果通知权限还没有打开,则打开通知权限
                        if (!App.CONTEXT.isNotificationEnable()) {
                            // On Android 13 (TIRAMISU, API 33) and newer, the in-app push tips
                            // dialog is raised instead of opening settings directly; on older
                            // versions the app jumps straight to the system notification settings.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Writes showPushTipsDialog through the delegate, so
                                // pushTipsDialog shows the next time it composes with that state.
                                showOpenPushNotification = true
                            } else {
                                gotoNotificationSetting(App.CONTEXT)
                            }

                        }
                        // Consent given: SDK start, then on to "main" (LaunchDialogAction).
                        LaunchDialogAction(navController).invoke()
                    },
                )
            }
        )
    }
}

/**
 * Raising it shows the push tips dialog (pushTipsDialog), which leads to the notification settings.
 */
var showOpenPushNotification by showPushTipsDialog

/**
 * Stores the prompt text, raises the flag and keeps the callback for the agree button. A call
 * without success sets the callback to null, so an earlier, unrun callback is dropped.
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
    // The positional true is the showBottomClose argument, so this dialog asks for a bottom close
    // in addition to its two buttons.
    commonDialogView(
        readInstallListDialog, R.mipmap.ic_dialog_success, true,
        {
            // Positional arguments here are text, modifier, color and font size. The text is read
            // from installListTipStr on each recomposition, so a later show call with new text
            // updates a dialog that is already open.
            Text(installListTipStr.value, Modifier.padding(top = 16.dp), Colors.text_F1F3FF, 15.sp)
        },
        {
            // Declining only hides the dialog: the stored callback is not run and
            // agreeReadLocalApp stays unchanged, so a later show call asks again.
            CommonBtnView(btnText = "不同意", isNegative = true, onClick = { readInstallListDialog.value = false })
            // The order on agree is: hide the dialog, persist the consent in UserInfo, mirror it
            // into MainActivity's state so observers recompose, run the stored callback, then
            // refresh the local game list. updateLocalGames runs in a fresh MainScope on the main
            // dispatcher that is not tied to this composition, so the refresh keeps going after
            // the dialog leaves.
            CommonBtnView(btnText = "同意", onClick = {
                readInstallListDialog.value = false
                UserInfo.agreeReadLocalApp = true
                MainActivity.agreeReadLocalApp.value = true
                adSDKinitCallBack?.invoke()
                kotlinx.coroutines.MainScope().launch { com.JALRAZO.accelerator.user.updateLocalGames() }
            })
        }
    )
}

/**
 * Shows "兑换成功" over the text returned by the redemption; codeExchageDialog passes its own success
 * flag and text here.
 */
@Composable
fun exchangeSuccessDialog(showdialog: MutableState<Boolean>, str:String){
    // The third positional argument is showBottomClose = false, so the confirm button, whose
    // handler from DismissExchangeSuccessAction is bound to the same showdialog state, is the way
    // out.
    commonDialogView(showdialog,R.mipmap.ic_dialog_success,false,content = {
        Text("兑换成功",Modifier.padding(top = 16.dp), Colors.text_F1F3FF,16.sp,fontWeight = FontWeight.Bold)
        Row(Modifier,Arrangement.Start,Alignment.Top) {
            Text(str,Modifier.padding(top = 16.dp), Colors.text_F1F3FF,16.sp,fontWeight = FontWeight.Bold)
        }
    }, btnContent = {
        CommonBtnView(btnText = "确定", onClick = DismissExchangeSuccessAction(showdialog))
    })
}


/**
 * The text is stored before the flag is raised, so the notice card never composes with the
 * previous notice.
 */
fun showGonggao(str:String){
    gonggaoString = str
    showGongGaoDialog.value = true
}

@Composable
fun gongGaoDialog(){

    if (showGongGaoDialog.value) {
        // A back press or an outside tap runs the same CloseGongGaoAction that the card's "我知道了"
        // button passes as its onClick.
        Dialog(onDismissRequest = { CloseGongGaoAction() }, content = { gongGaoDialogContent() })
    }
}

/**
 * The notice card: gonggaoString (HTML allowed) and a button that closes it.
 */
@Composable
private fun gongGaoDialogContent() {
    // A fixed 318dp card with a 16dp rounded dark background and 24dp inner padding;
    // realNameAuthDialog uses the same card styling.
    Column(
        Modifier
            .width(318.dp)
            .wrapContentHeight()
            .background(Color(0xFF2F363E), RoundedCornerShape(16.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("公告", color = Colors.text_F1F3FF, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // HtmlText takes the color as a hex string rather than a Compose Color, so a color change
        // must be made to this string as well.
        HtmlText(
            html = gonggaoString,
            modifier = Modifier.padding(top = 16.dp, bottom = 24.dp).fillMaxWidth(),
            textColor = "#F1F3FF"
        )
        CommonBtnView(btnText = "我知道了", onClick = CloseGongGaoAction)
    }
}


@Composable
fun UpdateDialog() {
    val viewModel = viewModel<DownloadViewModel>()
    val data = updateData
    // The update is forced only when data is present and update_logic equals 10; a null updateData
    // gives false, so the dialog can then be dismissed.
    val forceUpdate = data?.update_logic == 10
    //是否是强制更新检查
    viewModel.downloadSpeed
    // The DownloadViewModel is obtained before the visibility check, so the same view model, and
    // its progress state, is used while the dialog opens and closes.
    val show = showUpdateDialog.value

    //如果没有显示更新弹框，直接返回
    if (!show) {
        return
    }
    // For a forced update, back press and outside tap are both disabled and the close image below
    // is not composed, so the download button is the only control left.
    Dialog(
        onDismissRequest = { showUpdateDialog.value = false },
        properties = DialogProperties(
            dismissOnBackPress = !forceUpdate,
            dismissOnClickOutside = !forceUpdate
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 300 by 442dp frame whose children are layered: the background image fills
            // it, the title image sits 150dp from the top and the text and button area starts at
            // 184dp.
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .height(442.dp),
                contentAlignment = Alignment.Center
            ) {
                //背景图
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_update_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                //发现新版本文字
                Image(
                    modifier = Modifier
                        .padding(top = 150.dp)
                        .height(24.dp)
                        .align(Alignment.TopCenter),
                    painter = painterResource(id = R.mipmap.ic_find_new_text),
                    contentDescription = "",
                    contentScale = ContentScale.FillHeight
                )
                Box(
                    modifier = Modifier
                        .padding(top = 184.dp, bottom = 20.dp)
                        .width(249.dp)
                        .wrapContentHeight()
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    //描述
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        HtmlText(
                            html = data?.update_desc.toString(),
                            modifier = Modifier
                                .padding(bottom = 25.dp)
                                .fillMaxWidth()
                                .height(180.dp),
                            textColor = "#2B2746",
                        )

                        //更新按钮
                        val interaction = remember { MutableInteractionSource() }
                        // The click handler is remembered per view model and update data pair, so
                        // it is rebuilt only when a different updateData object arrives and not on
                        // every progress recomposition.
                        val click = remember(viewModel, data) { UpdateDialogProgressAction(viewModel, data) }

                        // DOWNLOAD_PROGRESS is a range; the button's background switches to the
                        // unclickable color for any progress value between its first and last,
                        // both included.
                        val progress = DownloadViewModel.DOWNLOAD_PROGRESS
                        val value = viewModel.downloadProgressState.value
                        // The state is read again here and in the label code below; both read the
                        // same snapshot value within one composition.
                        val background = if (value >= progress.first && value <= progress.last) { // 检测是否在下载进度区间内
                            Colors.accBtnBgUnClickAble
                        } else {
                            Colors.accBtnBg
                        }
                        // clickable is applied before background, and indication = null removes
                        // the ripple, so the tap area is the full 232 by 40dp box.
                        Box(
                            modifier = Modifier
                                .width(232.dp)
                                .height(40.dp)
                                .clickable(
                                    interactionSource = interaction,
                                    indication = null, // 去掉水波纹
                                    onClick = click
                                )
                                .background(
                                    background,
                                    shape = RoundedCornerShape(50.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {

                            val free = viewModel.downloadProgressState.value
                            // The label is chosen in this order: 200 gives "开始下载", a value inside
                            // DOWNLOAD_PROGRESS gives the progress bar with "更新中，" and the speed,
                            // 300 "立即安装", 400 "更新失败请重试", anything else "立即体验". Because 200 is
                            // tested first, it keeps the start label even if the range were to
                            // contain it.
                            val text = if (free == 200) {
                                "开始下载"
                            } else if (free >= progress.first && free <= progress.last) {
                                val speed = viewModel.speedTextStr.value
                                // This local progress shadows the range of the same name for the
                                // rest of the branch. Dividing by 1f only turns the Int into a
                                // Float without scaling, so a state of 37 reaches progressbar as
                                // 37.0f.
                                val progress = viewModel.downloadProgressState.value / 1f
                                val modifier = Modifier
                                    .width(232.dp)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(50.dp))
                                // progressbar is emitted as a side effect inside the if
                                // expression, whose value is still the string, so the bar is
                                // composed behind the label Text in the same box only while the
                                // value is in the progress range.
                                progressbar(modifier, progress)
                                "更新中，${speed}"
                            } else if (free == 300) {
                                "立即安装"
                            } else if (free == 400) {
                                "更新失败请重试"
                            } else {
                                "立即体验"
                            }
                            Text(
                                text = text,
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                )
                            )
                        }
                    }
                }
            }
            // The bottom close image exists only for optional updates; it lowers showUpdateDialog
            // the same way the dialog's dismiss handler does.
            if(!forceUpdate){
                //关闭按钮
                Image(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .size(24.dp)
                        .clickable(onClick = { showUpdateDialog.value = false }),
                    painter = painterResource(id = R.mipmap.ic_dialog_close_bottom),
                    contentDescription = "",
                )
            }
        }
    }
}

/**
 * showVipEndDialog is a val whose JVM getter is already named getShowVipEndDialog, so this
 * function takes a different JVM name to avoid a signature clash; Kotlin callers still call it as
 * getShowVipEndDialog().
 */
@JvmName("getShowVipEndDialogFn")
fun getShowVipEndDialog(): MutableState<Boolean> {
    // Returns the shared flag object itself, so a caller that writes to it shows or hides the
    // dialog directly.
    return showVipEndDialog
}

@Composable
fun VipEndDialog(showDialog: MutableState<Boolean>) {
    val nav = LocalNavController.current
    // The content lambda is empty, so the dialog shows only its ic_vip_end icon and the cancel
    // row; false is the showBottomClose argument.
    commonDialogView(
        showDialog, R.mipmap.ic_vip_end, false, { },
        {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The cancel handler is remembered per state object, so VipEndDismissAction is
                // built again only when a different state is passed in.
                CommonBtnView(
                    btnText = "取消",
                    isNegative = true,
                    onClick = remember(showDialog) { VipEndDismissAction(showDialog) }
                )
            }
        }
    )

}



/**
 * 有首页广告数据时显示首页广告弹窗
 **/
fun showMainAdDialog() {
    // With no ad data loaded the call does nothing, so mainAdDialog never opens on an empty ad.
    if (mainAdData != null) {
        showMainAdDialog.value = true
    }
}

/**
 * The var's generated getter and setter already use the JVM names getMainAdData and setMainAdData,
 * so these functions are renamed on the JVM to avoid clashing with them.
 */
@JvmName("getMainAdDataFn")
fun getMainAdData(): ActivityGetData.Data? {
    return mainAdData
}
@JvmName("setMainAdDataFn")
fun setMainAdData(adData: ActivityGetData.Data?) {
    mainAdData = adData
}

@Composable
fun mainAdDialog() {
    val navController: NavHostController = LocalNavController.current
    if (showMainAdDialog.value) {
        // A back press, an outside tap and the close image all run MainAdPushTipsCheck, so every
        // way of closing the ad goes through the same handler.
        Dialog(onDismissRequest = MainAdPushTipsCheck) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The ad image is composed only when mainAdData is non-null; the close button
                    // below is always composed, so the dialog can still be closed if the data is
                    // cleared while it is open.
                    mainAdData?.let { data ->
                        AsyncImage(
                            model = data.img,
                            contentDescription = "",
                            modifier = Modifier
                                .width(300.dp)
                                .wrapContentHeight()
                                // Tapping the image follows the ad. The null indication removes
                                // the ripple over the ad.
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = MainAdClickAction(data, navController)
                                )
                        )
                    }
                    Box(
                        modifier = Modifier
                            .padding(top = 30.dp)
                            .size(24.dp)
                            .background(Colors.bgGray, RoundedCornerShape(25.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.ic_dialog_close_bottom),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable(onClick = MainAdPushTipsCheck)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun realNameAuthDialog() {
    val accViewModel = viewModel<AccViewModel>()
    // The scope is remembered at the level of realNameAuthDialog, outside the if, so it survives
    // the Dialog closing and the cancel path's delayed reset below still runs.
    val coroutineScope = rememberCoroutineScope()
    // The dialog's flag and both input fields live on AccViewModel's companion, so typed text
    // survives the dialog closing and reopening; only the commit goes through the accViewModel
    // instance.
    if (AccViewModel.showNameAuthDialog.value) {
        Dialog(onDismissRequest = { AccViewModel.showNameAuthDialog.value = false }) {
            Box(
                Modifier
                    .width(318.dp)
                    .wrapContentHeight()
                    .background(Color(0xFF2F363E), RoundedCornerShape(16.dp))
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.padding(bottom = 16.dp).width(166.dp).height(92.dp)
                            .background(Colors.cardItemBgColor, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.ic_real_name_dialog_top),
                            contentDescription = "",
                            Modifier.width(138.dp).height(55.dp)
                        )
                    }
                    Text(
                        text = "根据国家相关法律法规要求，使用本服务需通过实名认证。请提交你的身份信息进行核验，避免影响你正常使用本产品。",
                        color = Colors.text_F1F3FF, fontSize = 14.sp
                    )
                    // The label stays in the layout with alpha 0 while the field is empty, so its
                    // space is kept and the field does not shift down when the first character is
                    // typed.
                    Text(
                        text = "姓名",
                        Modifier.padding(top = 40.dp)
                            .align(Alignment.Start)
                            .alpha(if (AccViewModel.inputRealName.value.isNotEmpty()) 1f else 0f),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                    // Input is stored in AccViewModel.inputRealName on each change, and the field
                    // shows that state back, so the text shown always matches what will be
                    // committed.
                    BasicTextField(
                        value = AccViewModel.inputRealName.value,
                        onValueChange = { AccViewModel.inputRealName.value = it },
                        Modifier.padding(vertical = 4.dp).align(Alignment.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        maxLines = 1,
                        textStyle = TextStyle(color = Colors.white, fontSize = 22.sp),
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                Box {
                                    // The placeholder is drawn in the same Box as the inner text
                                    // field, underneath it, and only while the field is empty.
                                    if (AccViewModel.inputRealName.value.isEmpty()) {
                                        Text(
                                            text = "请输入你的真实姓名",
                                            color = Colors.text_gray, fontSize = 22.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )

                    Spacer(
                        Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF424C6D))

                    )
                    Text(
                        text = "身份证号",
                        Modifier.padding(top = 23.dp).align(Alignment.Start).alpha(
                            if (AccViewModel.inputCardNum.value.isNotEmpty())
                                1f else 0f
                        ),
                        style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
                    )
                    // KeyboardType.Phone only selects a numeric-style keyboard; it does not
                    // restrict what can be typed, and no other filtering is applied.
                    BasicTextField(
                        value = AccViewModel.inputCardNum.value,
                        onValueChange = { AccViewModel.inputCardNum.value = it },
                        Modifier.padding(vertical = 4.dp).align(Alignment.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        maxLines = 1,
                        textStyle = TextStyle(color = Colors.white, fontSize = 22.sp),
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                Box {
                                    if (AccViewModel.inputCardNum.value.isEmpty()) {
                                        Text(
                                            text = "请输入你的身份证号",
                                            color = Colors.text_gray, fontSize = 22.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )
                    Spacer(
                        Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF424C6D))
                    )
                    Spacer(Modifier.height(40.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel hides the dialog; then, only if the current game has a game_url
                        // and the cam confirm view is not already showing, it shows that view for
                        // 500ms and opens the web game after 300ms.
                        CommonBtnView(
                            btnBgColor = Colors.negativeBtnBg,
                            btnText = "取消", onClick = {
                                AccViewModel.showNameAuthDialog.value = false
                                if (!AccViewModel.currentGame.value.game_url.isNullOrEmpty()
                                    && AccViewModel.showCamConfirmView.value.not()
                                ) {
                                    // The check above reads showCamConfirmView as false before
                                    // this coroutine sets it to true, so a second cancel within
                                    // the 500ms window does not schedule a second opGame.
                                    coroutineScope.launch {
                                        AccViewModel.showCamConfirmView.value = true
                                        delay(500)
                                        AccViewModel.showCamConfirmView.value = false
                                    }

                                    // postDelay runs the navigation 300ms later, while the confirm
                                    // view is still up, and reads currentGame only at that time.
                                    postDelay(300L) {
                                        opGame(AccViewModel.currentGame.value)
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.width(22.dp))
                        // The button is enabled when the ID text has at least 15 characters and
                        // the name is not empty; for example, 18 characters with a name passes, 14
                        // does not. No other format check is made.
                        val enabled = AccViewModel.inputCardNum.value.length >= 15
                                && AccViewModel.inputRealName.value.isNotEmpty()
                        // Enabled and disabled differ only in the modifier's background brush and
                        // the text color; the onClick below is passed in both cases.
                        CommonBtnView(
                            modifier =
                                if (enabled) Modifier.height(40.dp).width(124.dp)
                                    .background(
                                        brush = Colors.accBtnBg,
                                        RoundedCornerShape(50.dp)
                                    )
                                else Modifier.height(40.dp).width(124.dp)
                                    .background(
                                        brush = Colors.accBtnBg50,
                                        RoundedCornerShape(50.dp)
                                    ),
                            btnText = "立即认证",
                            textColor =
                                if (enabled) Colors.white else Colors.white50,
                            onClick = remember(accViewModel) {
                                {
                                    // The same rule is checked again at click time because the
                                    // button receives its onClick whether or not it looks enabled;
                                    // without this guard a disabled-looking button would still
                                    // submit.
                                    if (AccViewModel.inputCardNum.value.length >= 15
                                        && AccViewModel.inputRealName.value.isNotEmpty()
                                    ) {
                                        // The values are read from the companion state when the
                                        // user clicks, not when the lambda was remembered, so the
                                        // latest input is committed.
                                        val realName = AccViewModel.inputRealName.value
                                        val cardNum = AccViewModel.inputCardNum.value
                                        accViewModel.commitAuthInfo(realName = realName, cardNum = cardNum)
                                    }
                                }
                            }
                        )
                    }

                }
            }
        }
    }
}

@Composable
fun yuyueSuccessTips() {
    // The trailing empty lambda is the button content, so this tip passes no buttons of its own.
    commonDialogView(
        showYuYUeSuccessTips,
        content = {
            Text(text = "预约成功！热区还没开启，时刻准备冲！")
        }
    ) {}
}

/**
 * 显示有游戏更新的对话框
 * */
fun showGameDownLoadDialog(data: ServerData) {
    // The game is stored before the flag is raised; GameUpdateDialog and its closing animation
    // read dialogShowGame, so it must not be replaced while that dialog is open.
    dialogShowGame = data
    showGameUpdateDialog.value = true
}

/**
 * Opens a web game (game_url) in the web view, without the login token, as the accelerate page does.
 */
fun opGame(game: ServerData) {
    // The full URL is URL-encoded so that its slashes and colons stay inside a single segment of
    // the "webView/{url}/5" route. If appNavController is null, the safe call skips navigation
    // with no error.
    val encodedUrl = URLEncoder.encode(game.game_url, StandardCharsets.UTF_8.toString())
    MainActivity.appNavController?.navigate("webView/$encodedUrl/5")
}

/**
 * Starts (true) the closing animation of GameUpdateDialog; its end adds the game to the downloads.
 */
fun setGameUpdateDialogClose(close: MutableState<Boolean>, value: Boolean) {
    // Writing true starts GameUpdateDialog's closing animation when it is given that dialog's
    // closeState; nothing else happens here.
    close.value = value
}

/**
 * 选择启动的游戏
 */
fun showChooseLaunchGameDialog(packages: String) {
    // The comma list is split with no trimming, so matches must be exact: "a.b,c.d" with only c.d
    // installed launches c.d directly, while "a.b, c.d" looks for " c.d" and finds nothing.
    val result = packages.split(",")
    // The list is cleared on each call; entries come from iterating the installed packages, so
    // duplicates in the input string cannot add an app twice.
    launchGameList.clear()
    MainActivity.allLocalPackages.forEach {
        if (result.contains(it.packageName)) {
            launchGameList.add(it)
        }
    }
    logD("result  :" + result)
    logD("launchGameList  :" + launchGameList)
    // More than one installed match opens the chooser, exactly one launches it at once without a
    // dialog, and none shows the "没有安装应用" toast.
    if (launchGameList.size > 1) {
        showChooseGameDialog.value = true
    } else if (launchGameList.size == 1) {
        launchAPK(launchGameList.first().packageName)
    } else {
        Toast.makeText(App.CONTEXT, "没有安装应用", Toast.LENGTH_SHORT).show()
    }
}

@Composable
fun chooseLaunchGameDialog() {
    // launchGameList is a plain list, not Compose state; the dialog reads it when the flag is
    // raised, which is why showChooseLaunchGameDialog fills it before setting the flag.
    if (showChooseGameDialog.value) {
        Dialog(onDismissRequest = { showChooseGameDialog.value = false }) {
            Card(
                Modifier
                    .padding(24.dp)
                    .padding(16.dp)
                    .clip(RoundedCornerShape(16.dp)),
                elevation = 8.dp
            ) {
                Column(
                    Modifier
                        .widthIn(280.dp, 560.dp)
                        .background(Colors.cardItemBgColor)
                ) {
                    Text("暂不支持单独启动游戏，只提供加速\n请登入mumu模拟器并成功打开游戏，启动成功时默认加速游戏", Modifier
                        .padding(top = 12.dp)
                        .align(CenterHorizontally), Colors.textGreen)
                    Text("选择游戏启动加速游戏", Modifier
                        .padding(top = 12.dp)
                        .align(CenterHorizontally), Colors.textGreen)

                    Text("下载游戏", Modifier
                        .padding(16.dp)
                        .align(CenterHorizontally)
                        .clickable {

                        })
                    // One row per matched package; tapping it launches that package and closes the
                    // chooser.
                    launchGameList.forEach {
                        Text("启动 ${it.getLocalName()}", Modifier
                            .padding(16.dp)
                            .align(CenterHorizontally)
                            .clickable {
                                launchAPK(it.packageName)
                                showChooseGameDialog.value = false
                            },
                            Colors.textGreen)
                    }

                }
            }
        }
    }

}

// Login prompt for new users; dismissing it hands over to the main ad dialog.
@Composable
fun gologinDialog(showDialog: MutableState<Boolean>) {
    if (showDialog.value) {
        val navController = localNavController.current
        // Only this dismiss path, from a back press or an outside tap, calls showMainAdDialog. The
        // close image below and the login button clear the flag without opening the ad.
        val ondismissRequset = remember(showDialog) { {
            showDialog.value = false
            logD("ondismissRequset ")
            showMainAdDialog()
        } }
        Dialog(
            onDismissRequest = ondismissRequset
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The top padding of 148dp is applied before the background, which leaves
                    // transparent space above the card; the later top padding of 140dp, inside the
                    // background, pushes the text down within the card.
                    Box(
                        modifier = Modifier
                            .padding(top = 148.dp)
                            .width(300.dp)
                            .wrapContentHeight()
                            .background(Colors.bgGray, shape = RoundedCornerShape(16.dp))
                            .padding(horizontal = 23.dp, vertical = 11.dp)
                            .padding(top = 140.dp, bottom = 30.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.width(240.dp),
                                text = "福利驾到",
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Colors.white, fontSize = 14.sp)
                            )
                            Text(
                                modifier = Modifier
                                    .padding(top = 12.dp, bottom = 2.dp)
                                    .width(252.dp),
                                text = "新用户福利，限时发放",
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 14.sp)
                            )
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                Text(
                                    text = "新用户登录立即获得VIP时长",
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(color = Colors.white, fontSize = 16.sp)
                                )
                            }

                            // The login button clears the flag before navigating to "login", so
                            // the dialog does not reappear over the login screen.
                            Box(
                                modifier = Modifier
                                    .padding(top = 54.dp)
                                    .width(232.dp)
                                    .height(48.dp)
                                    .background(
                                        Colors.accBtnBg,
                                        shape = RoundedCornerShape(50.dp)
                                    )
                                    .clip(RoundedCornerShape(50.dp))
                                    .clickable(
                                        onClick = {
                                            showDialog.value = false
                                            navController.navigate("login")
                                        },
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = "立即登录领取",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp)
                                )
                            }
                        }
                    }
                }
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_close_bottom),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(16.dp)
                        .clickable(
                            onClick = remember(showDialog) { { showDialog.value = false } }
                        )
                )
            }
        }
    }
}


@Composable
fun goChargeDialog(showDialog: MutableState<Boolean>) {
    if (showDialog.value) {
        val navController = localNavController.current
        Dialog(onDismissRequest = { showDialog.value = false }) {
            // Both the large image and the small close image only lower the flag; neither
            // navigates, even though a navController is read above.
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                // 去充值 图片
                val mutableInteractionSource = remember { MutableInteractionSource() }
                Image(
                    painterResource(id = R.mipmap.ic_go_charge),
                    "",
                    Modifier.width(300.dp).height(333.dp).clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null,
                        onClick = { showDialog.value = false }
                    )
                )
                //关闭 图片
                Image(
                    painterResource(R.mipmap.ic_dialog_close_bottom), "",
                    Modifier.padding(top = 24.dp).size(16.dp).clickable(onClick = { showDialog.value = false })
                )
            }
        }
    }
}

@Composable
fun NoAppTipsDialog() {
    // The dialog shows only a close image; both it and the dismiss handler lower
    // showNoAppTipsDialog.
    if (showNoAppTipsDialog.value) {
        Dialog(onDismissRequest = { showNoAppTipsDialog.value = false }) {
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                Image(
                    painterResource(R.mipmap.ic_dialog_close_bottom), "",
                    Modifier.padding(top = 24.dp).size(16.dp).clickable(onClick = { showNoAppTipsDialog.value = false })
                )
            }
        }
    }
}

/**
 * 兑换码
 */
@Composable
fun codeExchageDialog(showDialog: MutableState<Boolean>) {
    val viewModel = viewModel<LoginViewModel>()
    // These states are remembered at the level of codeExchageDialog, not inside the dialog
    // content, so the typed code survives closing and reopening the dialog for as long as this
    // composable stays composed.
    val exchageCodeStr = remember {
        mutableStateOf("")
    }
    // remembered but never read
    val spareStr = remember {
        mutableStateOf("")
    }
    //兑换成功返回字符串
    val exchangeSuccessStr = remember {
        mutableStateOf("")
    }
    //兑换码兑换成功提示
    val SuccessDialog = remember {
        mutableStateOf(false)
    }
    // The exchange dialog requests a bottom close, so it can be left either by that close or by
    // the handling of the submit box.
    commonDialogView(
        showDialog = showDialog,
        icon = R.mipmap.ic_dialog_code,
        showBottomClose = true,
        content = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(Color(0xFF434E5A), shape = RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                // wrapContentWidth centers the single-line field inside the 48dp pill; the
                // decoration box draws only the text field, with no placeholder.
                BasicTextField(
                    value = exchageCodeStr.value,
                    onValueChange = { exchageCodeStr.value = it },
                    modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                    textStyle = TextStyle(color = Colors.text_gray, fontSize = 14.sp),
                    singleLine = true,
                    cursorBrush = Colors.accBtnBg,
                    decorationBox = { innerTextField ->
                        innerTextField()
                    }
                )
            }
        },
        btnContent = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Colors.accBtnBg, shape = RoundedCornerShape(50.dp))
                    .clickable {
                        // A new ExchangeCodeAction is built on each click and run at once. It
                        // receives the code input state together with the success text, the
                        // success flag and the dialog's own flag.
                        ExchangeCodeAction(
                            viewModel = viewModel,
                            code = exchageCodeStr,
                            exchangeSuccessStr,
                            SuccessDialog,
                            showDialog
                        ).invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "提交",
                    color = Colors.text_F1F3FF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )

    // The success dialog is always composed next to the exchange dialog; its own SuccessDialog
    // state decides whether it appears, so it can show after the exchange dialog is closed.
    exchangeSuccessDialog(SuccessDialog, exchangeSuccessStr.value)
}

@Composable
fun pushTipsDialog(
    showDialog: MutableState<Boolean>
) {
    if (showDialog.value) {
        val context = LocalContext.current
        val navController = LocalNavController.current//获取 NavController 实例
        // An outside tap or a back press only clears the flag, like the close image; only the "好的"
        // button goes through pushTipsDialogConfirm.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }){
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // A fixed 300 by 305dp frame: the background image fills it, the title image sits
                // 118dp from the top and the text and button start at 152dp.
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(305.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_dialog_push_bg),//指定背景图片资源 ID
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds//缩放模式使用FillBounds填充整个空间
                    )

                    Image(
                        painter = painterResource(id = R.mipmap.ic_push_text),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 118.dp)
                            .height(22.dp)
                            .align(alignment = Alignment.TopCenter),
                        contentScale = ContentScale.FillHeight
                    )

                    //提示文字区域
                    Box(
                        modifier = Modifier
                            .padding(top = 152.dp)
                            .width(width = 250.dp)
                            .wrapContentHeight()
                            .align(Alignment.TopCenter)
                            .padding(bottom = 24.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Column(
                            modifier = Modifier,//子容器的Modifier
                            horizontalAlignment = Alignment.CenterHorizontally,//子组件居中对齐
                            verticalArrangement = Arrangement.Top,//子组件顶部对齐
                        ) {
                            Text(
                                text = "未开启推送，通知你可能会错过新的游戏资讯，新游上线，不定期的抽奖活动等。",
                                style = TextStyle(
                                    color = Colors.mainBackground,
                                    fontSize = 15.sp
                                ),
                                textAlign = TextAlign.Center

                            )

                            //按钮区域
                            Box(
                                modifier = Modifier
                                    .padding(top = 24.dp)
                                    .width(232.dp)
                                    .height(48.dp)
                                    .background(
                                        brush = Colors.accBtnBg,
                                        shape = RoundedCornerShape(50.dp)
                                    )
                                    .clip(shape = RoundedCornerShape(50.dp)
                                    )
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            pushTipsDialogConfirm(context, showDialog)

                                        }),
                                contentAlignment = Alignment.Center,
                            ) {

                                Text(
                                    text = "好的",
                                    style = TextStyle(
                                        color = Colors.white,
                                        fontSize = 17.sp
                                    )
                                )
                            }
                        }
                    }
                }

                //底部关闭按钮
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_close_bottom),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(24.dp)
                        .clickable {
                            // Routed through pushTipsDialogClose, which only lowers the flag.
                            pushTipsDialogClose(showDialog)
                        }
                )
            }
        }
    }
}

/**
 * Closing does not open the notification settings, so the dialog may be raised again later by
 * launchDialog's agree button.
 */
fun pushTipsDialogClose(showDialog: MutableState<Boolean>) {
     showDialog.value = false//关闭对话框
}

fun pushTipsDialogConfirm(context: Context, showDialog: MutableState<Boolean>) {
    // The settings handler is built from the current context and the dialog flag, then run at
    // once.
    PushTipsSettingsAction(context, showDialog).invoke()
}


@Composable
fun GameUpdateDialog(

) {
    val viewModel: DownloadViewModel = viewModel()
    // closeState is remembered inside this if, so when the dialog hides at the end of the
    // animation the state is forgotten and the next show starts again at false, fully visible.
    if (showGameUpdateDialog.value) {
        // 为 true 时播放关闭动画
        val closeState = remember { mutableStateOf(false) }
        var close by closeState

        // All three animations share the 500ms duration and the easing, so offset and scale finish
        // together; when closing, the card moves 160dp right and 370dp up while shrinking to a
        // tenth of its size.
        val offsetx by animateFloatAsState(
            targetValue = if (close) 160f else 0f,
            animationSpec = tween(
                durationMillis = 500,
                easing = CubicBezierEasing(0f, 1f, 0.8f, 1f)
            )
        )
        val offsety by animateFloatAsState(
            targetValue = if (close) -370f else 0f,
            animationSpec = tween(
                durationMillis = 500,
                easing = CubicBezierEasing(0f, 1f, 0.8f, 1f)
            )
        )

        // finishedListener is attached only to the scale animation. At first composition the
        // target already equals the start value, so nothing animates and nothing fires; it fires
        // once the close target of 0.1 is reached, and only then is the download queued.
        val scale by animateFloatAsState(
            targetValue = if (close) 0.1f else 1f,
            animationSpec = tween(
                durationMillis = 500,
                easing = CubicBezierEasing(0f, 1f, 0.8f, 1f)
            ),
            finishedListener = {
                // 关闭动画完成后加入下载列表
                toast("游戏已经添加到下载列表，请前往查看")
                val downLoadGame = DownLoadGameInfo(
                    dialogShowGame?.game_id!!,
                    dialogShowGame?.game_name,
                    dialogShowGame?.game_icon,
                    -1,
                    11,
                    if (dialogShowGame?.game_version?.download_mode== 0) {
                        // With download_mode 0 the file address comes from the game's version
                        // data; any other mode uses the viewModel.cdnUrl that the download action
                        // prepared.
                        dialogShowGame?.game_version?.download_url.toString()
                    } else {
                        viewModel.cdnUrl
                    },
                    0,
                    0,
                    dialogShowGame?.game_package.toString(),
                    dialogShowGame?.game_version?.version_number ?: 0,
                    dialogShowGame?.game_version?.download_mode ?: 0,
                    if (dialogShowGame?.game_version?.download_mode ==1){
                        // Mode 1 also passes the view model's h_key, h_value and suffix; every
                        // other mode passes empty strings for these three.
                        viewModel.h_key
                    }else{
                        ""
                    },
                    if (dialogShowGame?.game_version?.download_mode ==1){
                        viewModel.h_value
                    }else{
                        ""
                    },
                    if (dialogShowGame?.game_version?.download_mode ==1){
                        viewModel.suffix
                    }else{
                        ""
                    }
                )
                downLoadInfoDao()?.insert(downLoadGame)
                DownloadGame.downLoadGameBgService(downLoadGame)
                showGameUpdateDialog.value = false
            }
        )

        Dialog(
            onDismissRequest = GameUpdateDialogDismissAltAction) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // At rest the offsets are 0 and the scale is 1, so the card sits centered in the
                // full-screen box; during closing these animated values move it and shrink it.
                Box(
                    Modifier
                        .offset(offsetx.dp, offsety.dp)
                        .scale(scale)
                        .width(300.dp)
                        .background(Colors.textColorBlackBg, RoundedCornerShape(16.dp))
                        .padding(24.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            dialogShowGame?.let {
                                gameIconView(it)
                            }
                            // A missing version or size shows as 0 bytes; byte2FitMemorySize picks
                            // a fitting unit and keeps two decimal places.
                            val fileSize = dialogShowGame?.game_version?.file_size ?: 0L
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    "${dialogShowGame?.game_name} " +

                                            "\n文件大小：${
                                                ConvertUtils.byte2FitMemorySize(
                                                    fileSize,
                                                    2
                                                )
                                            } " +
                                            "\n版本号：${dialogShowGame?.game_version?.version_name}",
                                    modifier = Modifier
                                        .padding(start = 16.dp)
                                        .fillMaxWidth(),
                                    style = TextStyle(
                                        color = Colors.white,
                                        fontSize = 12.sp
                                    )
                                )
                            }
                        }

                        Text(
                            "下载资源由第三方（apk.io）提供，若侵犯您的合法权益，请联系我们 ，我们会尽快与您联系并处理该问题",
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .fillMaxWidth(),
                            style = TextStyle(
                                color = Colors.text_F1F3FF,
                                fontSize = 12.sp
                            )
                        )
                        Row(
                            modifier = Modifier.padding(top = 29.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both buttons use weight(1f), so after the 12dp spacer they split the
                            // row width equally.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .height(48.dp)
                                    .weight(1f)
                                    .background(Colors.textColorBlackBg, RoundedCornerShape(50.dp))
                                    .clip(RoundedCornerShape(50.dp))
                                    .clickable(
                                        enabled = true,
                                        indication = null,
                                        interactionSource = remember { MutableInteractionSource() },
                                        onClick = GameUpdateDialogDismissAction
                                    )
                            ) {
                                Text(
                                    text = "取消",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp)
                                )
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            // The download tap does not hide the dialog itself;
                            // GameUpdateDialogDownloadAction gets closeState, and the dialog hides
                            // only when the closing animation ends.
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .height(48.dp)
                                    .weight(1f)
                                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                                    .clip(RoundedCornerShape(50.dp))
                                    .clickable(
                                        enabled = true,
                                        indication = null,
                                        interactionSource = remember { MutableInteractionSource() }
                                    ) {
                                        // 开始关闭动画，动画结束后加入下载
                                        // (download modes other than 0 fetch the CDN address first)
                                        GameUpdateDialogDownloadAction(viewModel, closeState).invoke()
                                    }
                            ) {
                                Text(
                                    text = "下载",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun loginSuccessDialog(showDialog: MutableState<Boolean>, freeTime: MutableState<Int>) {
    if (showDialog.value) {
        // Back press, outside tap and the "确认" button all only lower the flag; nothing else
        // happens on close.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Like gologinDialog, the outer top padding leaves transparent space above the
                // card and the inner top padding of 80dp pushes the text down within it.
                Box(
                    modifier = Modifier
                        .padding(top = 108.dp)
                        .width(300.dp)
                        .wrapContentHeight()
                        .background(
                            Colors.bgGray,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 23.dp, vertical = 11.dp)
                        .padding(top = 80.dp, bottom = 30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "登录成功",
                            modifier = Modifier.width(240.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Colors.white,
                                fontSize = 14.sp
                            )
                        )
                        Row(
                            modifier = Modifier
                                .padding(top = 18.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            Text(
                                text = "恭喜您已获得",
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 16.sp
                                )
                            )
                            // freeTime is read on each recomposition, so a change to it while the
                            // dialog is open updates the shown VIP duration.
                            Text(
                                text = "${freeTime.value.minFormat()}VIP时长",
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Colors.textGreen,
                                    fontSize = 16.sp
                                )
                            )

                        }
                        Text(
                            text = "立即加速体验极速游戏",
                            modifier = Modifier.width(252.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Color(0xFF9AA0C7),
                                fontSize = 14.sp
                            )
                        )
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        Box(
                            modifier = Modifier
                                .padding(top = 54.dp)
                                .width(232.dp)
                                .height(48.dp)
                                .background(
                                    Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        showDialog.value = false
                                    },
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "确认",
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                )
                            )
                        }
                    }
                }

            }
        }
    }
}
