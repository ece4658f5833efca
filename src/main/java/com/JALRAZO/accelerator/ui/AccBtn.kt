/*
 * Renders the round action button for a game and runs the flow that starts acceleration for it.
 * AccBtnCommon chooses one of three modes: booking when game_status is 2, a download or update
 * button when the download feature applies and checkHasUpdate finds a newer version, and otherwise
 * the accelerate button. An accelerate tap goes through accBtnClick, which gates on the name-auth
 * result, then accGoNext. accGoNext stores the game through gameAccListDao and either starts
 * acceleration on a selected line or hands off to accGoNextChoose. Shared state lives in the
 * global accState, accGameId and accTime values, so every button for the game currently
 * accelerating shows its timer.
 */
package com.JALRAZO.accelerator.ui

import android.content.pm.PackageInfo
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.bsShow
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.user.supportDownload
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.timerFormat
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accGameId
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.accTime
import com.JALRAZO.accelerator.vm.checkHasGameLocal
import com.JALRAZO.accelerator.vm.accListClickUpdate
import com.JALRAZO.accelerator.vm.startAccAndShowDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Every path first goes through nameAuthCheck, and the outcome is decided in its callback. Code 0
 * proceeds at once, and 1001 proceeds only while remainTime is above zero. Code 1002 shows the
 * auth dialog and stores accGoNext as the action to run later. Any other code does nothing.
 */
suspend fun accBtnClick(data: ServerData, viewModel: AccViewModel) {
    viewModel.nameAuthCheck { authCode, remainTime ->
        when (authCode) {
            0 -> accGoNext(data)
            1001 -> {
                if (remainTime > 0) {
                    accGoNext(data)
                } else {
                    AccViewModel.showNameAuthTimeTipsDialog.value = true
                }
            }
            1002 -> {
                AccViewModel.showNameAuthDialog.value = true
                AccViewModel.nameAuthLaterAction = { accGoNext(data) }
            }
        }
    }
}

/**
 * Upserts the game into the local acceleration list, then reads it back so the line selection
 * below works on the stored copy rather than the incoming one. For example, a game with one server
 * gets that server selected, saved and accelerated directly. A game with three servers and none
 * selected goes to accGoNextChoose.
 */
internal fun accGoNext(data: ServerData) {
    val gameById = gameAccListDao()?.getGameById(data.game_id)
    var hasSelectedServer = false
    if (gameById == null) {
        gameAccListDao()?.insert(data)
    } else {
        // A game already in the list is revived by clearing isDelete instead of being inserted a
        // second time.
        gameById.isDelete = 0
        gameAccListDao()?.update(gameById)
    }
    // Set before the state reset below, so the UI ties the coming AccState changes to this game.
    accGameId.value = data.game_id
    gameAccListDao()?.getGameById(data.game_id)?.let { serverData ->
        //只有一条线路时默认选中
        if (serverData.servers?.size == 1) {
            serverData.servers!![0].isSelected = true
            gameAccListDao()?.update(serverData)
            hasSelectedServer = true
        } else {
            // A selection kept from an earlier visit counts, so that line is used without asking
            // again.
            serverData.servers?.forEach {
                if (it.isSelected) {
                    hasSelectedServer = true
                }
            }
        }
        logD("hasSelectedServer $hasSelectedServer")
        // Reset to Init on both paths before any start or choose step runs.
        accState.value = AccState.Init
        if (hasSelectedServer) {
            checkVip(serverData) {
                checkGoogleSupport(serverData) {
                    startAccAndShowDialog(serverData.game_id)
                }
            }
        } else {
            checkGoogleSupport(serverData) {
                // runBlocking holds the calling thread until accGoNextChoose returns.
                runBlocking {
                    accGoNextChoose(serverData)
                }
            }
        }
    }
}

/**
 * Logs the free flag and then invokes pass, with no other condition checked.
 */
fun checkVip(selectServer: ServerData, pass: () -> Unit) {
    logD("selectServer.is_free : ${selectServer.is_free}")
    pass()
}

/**
 * Invokes pass unconditionally; gameData is not read.
 */
fun checkGoogleSupport(gameData: ServerData, pass: () -> Unit) {
    pass()
}

@Composable
fun AccBtnCommon(
    data: ServerData? = null,
    modifier: Modifier = Modifier,
    height: Dp = 28.dp,
    width: Dp = 68.dp,
    isLargeBtn: Boolean = false,
    ignoreUpdate: Boolean = false
) {
    // Starts from the server's is_appointment flag and is remembered across recompositions, so a
    // successful booking can flip it without reloading data.
    val isBook = remember {
        mutableStateOf(data?.is_appointment ?: false)
    }
    if (data?.game_status == 2) {
        val nav = LocalNavController.current
        // A game booked locally in this session shows as booked even if the server data still says
        // otherwise.
        if (MainActivity.localBookedGames.contains(data?.game_id)) {
            isBook.value = true
        }
        val accViewModel = viewModel<AccViewModel>()
        Box(
            modifier = modifier
                .height(height)
                .width(width)
                .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // A guest is sent to login, and the tap ends there.
                    if (!UserInfo.isLogin) {
                        nav.startLoginActivity()
                        return@clickable
                    }
                    if (isBook.value) {
                        toast("已预约")
                    } else {
                        // The isBook holder is passed along with the game, so the booking call
                        // gets the same state object the label reads.
                        accViewModel.bookGame(data.game_id, AccBtnCommonAppointment(data, isBook))
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (isBook.value) "已预约" else "预约",
                    fontSize = if (isLargeBtn) 18.sp else 14.sp,
                    color = Colors.white,
                    fontWeight = if (isLargeBtn) FontWeight.Normal else FontWeight.Bold
                )
            }
        }
    } else {
        // Computed during composition; checkHasUpdate can also delete a download record as a side
        // effect.
        var hasUpdate = if (data != null) {
            checkHasUpdate(data)
        } else false
        val hasLocal = checkHasGameLocal(data?.game_package.toString())
        val nav = LocalNavController.current
        val scope = rememberCoroutineScope()
        val currentAccState by accState.collectAsState()
        val accViewModel = viewModel<AccViewModel>()
        // collectAsState(null) yields null until the flow first emits, so the null handling below
        // also covers the first frame before the record loads.
        val downloadState = downLoadInfoDao()?.getGameFlowById(data?.game_id.toString())?.collectAsState(null)?.value
        // The download or update button is shown only when the download feature is on, the caller
        // has not set ignoreUpdate, and a newer version exists.
        if (supportDownload.value && !ignoreUpdate && hasUpdate) {
            // Defaults to "加速". The two checks below overwrite it, and the installed check runs
            // last, so an installed package always wins over a missing record.
            val text = remember {
                mutableStateOf("加速")
            }
            var hasInstalled = false
            // Scans the cached package list for this game's package name.
            MainActivity.allLocalPackages.forEach {
                if (data?.game_package == it.packageName) {
                    hasInstalled = true
                }
            }
            //没有下载记录时初始化为下载状态
            if (downloadState == null) {
                text.value = "下载"
            }
            //更新状态
            if (hasInstalled) {
                text.value = "更新"
            }
            Box(
                modifier = modifier
                    .height(height)
                    .width(width)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        //未登录跳转登录页
                        if (!UserInfo.isLogin) {
                            nav.startLoginActivity()
                            return@clickable
                        }
                        // The tap is handled in the composable's scope, and downloadState is the
                        // value captured at the last recomposition.
                        scope.launch {
                            data?.let { accListClickUpdate(downloadState, it, accViewModel) }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Each code in downloadState.downLoadState maps to a fixed label, and any code not
                // listed keeps the label set above. Codes 22, 44 and 77 also draw a progress bar
                // behind the text.
                when (downloadState?.downLoadState) {
                    11 -> {
                        text.value = "0%"
                    }
                    22 -> {
                        // Negative progress is clamped for display, so -1 shows "0%" while 37
                        // shows "37%".
                        text.value = "${if (downloadState.downProgress <= 0) 0 else downloadState.downProgress}%"
                        LinearProgressIndicator(
                            progress = downloadState.downProgress / 100f,
                            modifier = Modifier
                                .height(height)
                                .width(width)
                                .clip(RoundedCornerShape(25.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }
                    33 -> {
                        text.value = "安装"
                    }
                    44 -> {
                        text.value = "已暂停"
                        LinearProgressIndicator(
                            progress = downloadState.downProgress / 100f,
                            modifier = Modifier
                                .height(height)
                                .width(width)
                                .clip(RoundedCornerShape(25.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }
                    77 -> {
                        text.value = "已暂停"
                        LinearProgressIndicator(
                            progress = downloadState.downProgress / 100f,
                            modifier = Modifier
                                .height(height)
                                .width(width)
                                .clip(RoundedCornerShape(25.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }
                    55 -> {
                        text.value = "解压中"
                    }
                    66 -> {
                        text.value = "安装"
                    }
                    88 -> {
                        text.value = "安装中"
                    }
                }
                // While this exact game is accelerating, the elapsed timer replaces the label.
                val countInfo = if (currentAccState == AccState.Success && data != null && accGameId.value == data.game_id) {
                    timerFormat(accTime.value)
                } else {
                    text.value
                }
                Text(
                    text = countInfo,
                    fontSize = if (isLargeBtn) 18.sp else 14.sp,
                    color = Colors.white,
                    fontWeight = if (isLargeBtn) FontWeight.Normal else FontWeight.Bold
                )
            }
        } else {
            val keyboardController = LocalSoftwareKeyboardController.current
            Box(
                modifier = modifier
                    .height(height)
                    .width(width)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // Hides the sheet before any early return below.
                        bsShow.value = false
                        // Ends the tap in the same case that labels the button "未安装": downloads
                        // are supported, the game is not installed locally and it has no game_url.
                        if (supportDownload.value && !hasLocal && data?.game_url.isNullOrEmpty()) return@clickable
                        if (!UserInfo.isLogin) {
                            // After login, accBtnClickCallback reruns the update check and
                            // accelerate flow for this game.
                            nav.startLoginActivity {
                                data?.let { accBtnClickCallback(it, accViewModel, downloadState) }
                            }
                            return@clickable
                        }
                        data?.let { gameData ->
                            keyboardController?.hide()
                            // Tapping the game that is already accelerating opens the accelerate
                            // screen. launchSingleTop stops repeated taps from stacking copies of
                            // it.
                            if (accState.value == AccState.Success && accGameId.value == gameData.game_id) {
                                nav.navigate("accelerate") {
                                    launchSingleTop = true
                                }
                            } else {
                                // Another game is accelerating, so the tap only records which game
                                // was tapped and raises the stop tips state; nothing starts.
                                if (accState.value == AccState.Success) {
                                    accStopGame.value = gameData
                                    showStopAccTipsState.value = true
                                    return@clickable
                                }
                                // Rechecked at tap time rather than reusing the value from
                                // composition, because the install state may have changed since.
                                hasUpdate = checkHasUpdate(gameData)
                                if (hasUpdate) {
                                    // The first action accelerates and the second runs the update
                                    // or download path.
                                    showUpdateOrAccTips({
                                        scope.launch {
                                            accBtnClick(gameData, accViewModel)
                                        }
                                    }, {
                                        scope.launch {
                                            accListClickUpdate(downloadState, gameData, accViewModel)
                                        }
                                    })
                                } else {
                                    scope.launch {
                                        accBtnClick(gameData, accViewModel)
                                    }
                                }
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                val text = if (supportDownload.value && !hasLocal && data?.game_url.isNullOrEmpty()) "未安装" else "加速"
                val countInfo = if (currentAccState == AccState.Success && data != null && accGameId.value == data.game_id) {
                    timerFormat(accTime.value)
                } else {
                    text
                }
                Text(
                    text = countInfo,
                    fontSize = if (isLargeBtn) 18.sp else 14.sp,
                    color = Colors.white,
                    fontWeight = if (isLargeBtn) FontWeight.Normal else FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Runs the same update-or-accelerate choice as the accelerate button, for use after login. It is a
 * plain function with no composable scope, so the work is launched in GlobalScope.
 */
fun accBtnClickCallback(data: ServerData, viewModel: AccViewModel, downLoadGameInfo: DownLoadGameInfo?) {
    if (checkHasUpdate(data)) {
        showUpdateOrAccTips({
            GlobalScope.launch {
                accBtnClick(data, viewModel)
            }
        }, {
            GlobalScope.launch {
                accListClickUpdate(downLoadGameInfo, data, viewModel)
            }
        })
    } else {
        GlobalScope.launch {
            accBtnClick(data, viewModel)
        }
    }
}

/**
 * Returns false when the version id is 0 or the package cache is empty. It returns true when the
 * game's package is not installed. For an installed game it compares version numbers: server 120
 * against installed 118 returns true, while 120 against 120 deletes any download record and
 * returns false.
 */
fun checkHasUpdate(item: ServerData): Boolean {
    if (item.game_version?.id == 0) {
        return false
    }
    if (MainActivity.allLocalPackages.isEmpty()) {
        return false
    }
    var packageInfo: PackageInfo? = null
    MainActivity.allLocalPackages.forEach {
        if (item.game_package == it.packageName) {
            packageInfo = it
        }
    }
    // A missing package counts as an update, so uninstalled games get the download button.
    val info = packageInfo ?: return true
    //已安装的版本与最新版本一致时删除下载记录
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val longVersionCode = info.longVersionCode
        // Deleting the record on an exact match clears download state left over for a version that
        // is already installed.
        if (item.game_version?.version_number!! == longVersionCode.toInt()) {
            downLoadInfoDao()?.getGameById(item.game_id)?.let {
                downLoadInfoDao()?.delete(it)
            }
        }
        if (item.game_version.version_number > info.longVersionCode.toInt()) {
            return true
        }
    } else {
        if (item.game_version?.version_number!! == info.versionCode) {
            downLoadInfoDao()?.getGameById(item.game_id)?.let {
                downLoadInfoDao()?.delete(it)
            }
        }
        if (item.game_version.version_number > info.versionCode) {
            return true
        }
    }
    return false
}

/**
 * Returns false on every device.
 */
fun hasGoogleServices(): Boolean {
    return false
}
