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

/**
 * 停止加速确认弹窗
 */
val showStopAccTipsState = mutableStateOf(false)

@Composable
fun StopAccTips() {
    // Coroutines launched from this scope are cancelled when StopAccTips leaves the composition.
    val scope = rememberCoroutineScope()
    val vm = viewModel<AccViewModel>()
    // Falls back to "其它游戏" when the DAO is null or has no game with the current accGameId.
    val gameName = gameAccListDao()?.getGameById(accGameId.value)?.game_name ?: "其它游戏"
    commonDialogView(
        showStopAccTipsState,
        content = {
            Text(
                "您正在加速 : $gameName 中，加速其他游戏会立即停止当前游戏加速，是否继续加速？",
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(color = Colors.text_F1F3FF, fontSize = 15.sp)
            )
        },
        bottomcontent = {
            CommonBtnView(
                btnTxt = "取消", isweight = true, yanse = stopAccTipsCancel(scope, vm)
            )
            CommonBtnView(
                btnTxt = "确定", yanse = stopAccTipsConfirm(scope, vm)
            )
        }
    )
}


val showUpdateOrAccTips = mutableStateOf(false)
/**
 * The first action is the accelerate action and the second is the update action. Both default to
 * no-ops until showUpdateOrAccTips is called.
 */
var accUpdateAction: Pair<() -> Unit, () -> Unit> = Pair({}, {})
fun showUpdateOrAccTips(accAction: () -> Unit, updateAction: () -> Unit) {
    // The actions are stored before the flag is raised, so the dialog reads this pair when it
    // appears. Each call replaces the pair, so the last caller's actions win.
    accUpdateAction = accAction to updateAction
    showUpdateOrAccTips.value = true
}

@Composable
fun updateOrAccTips() {
    if (showUpdateOrAccTips.value) {
        Dialog(onDismissRequest = updateOrAccTipsDismiss) {
            commonDialogView(showUpdateOrAccTips, content = {
                Text(
                    "请选择您要进行的操作", modifier = Modifier.padding(top = 24.dp), style = TextStyle(
                        color = Colors.text_B3FFFF_100new,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }, bottomcontent = {
                CommonBtnView(
                    btnTxt = "立即加速", isweight = true, yanse = accUpdateAction1
                )
                CommonBtnView(
                    btnTxt = "立即更新", isweight = true, yanse = accUpdateAction2
                )
            })
        }
    }
}

private var adSDKinitCallBack: (() -> Unit)? = null
private var dialogShowGame: ServerData? = null
private var mainAdData: ActivityGetData.Data? = null
private var updateData: UpdateV2Data? = null
val accStopGame = mutableStateOf<ServerData?>(null)
/**
 * Read once, when this file's top-level properties are initialized. Later changes to the
 * first-open status do not update it.
 */
val showLaunchDialog = mutableStateOf(UserInfo.isFirstOpen)
val readInstallListDialog = mutableStateOf<Boolean>(false)
val installListTipStr= mutableStateOf<String>("为了使用游戏加速功能，我们将获取您的应用列表权限，读取本地的应用信息。")
val showCodeExchangeDialog = mutableStateOf<Boolean>(false)
/**
 * This is a plain var, not state, so changing it alone does not recompose the notice dialog.
 */
var gonggaoString = ""
val showGongGaoDialog = mutableStateOf<Boolean>(false)
val showUpdateDialog = mutableStateOf<Boolean>(false)
val showVipEndDialog = mutableStateOf<Boolean>(false)
val showMainAdDialog = mutableStateOf<Boolean>(false)
val showPushTipsDialog = mutableStateOf<Boolean>(false)
val showYuYUeSuccessTips = mutableStateOf<Boolean>(false)
val showGameUpdateDialog = mutableStateOf<Boolean>(false)
// 可加速游戏列表
private var launchGameList = mutableListOf<PackageInfo>()

// 选择加速游戏的弹窗
val showChooseGameDialog = mutableStateOf<Boolean>(false)
val showGoChargeDialog = mutableStateOf<Boolean>(false)
val showNoAppTipsDialog = mutableStateOf(false)
