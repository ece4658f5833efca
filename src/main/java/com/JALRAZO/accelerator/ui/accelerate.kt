package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.launchAPK
import com.JALRAZO.accelerator.util.timerFormat
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accGameId
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.accTime
import com.JALRAZO.accelerator.vm.selectServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AccelerateView() {
    val navController = localNavController.current
    val accStateData = accState.collectAsState()
    val viewModel: AccViewModel = viewModel()


    val coroutineScope = rememberCoroutineScope()
    val gameAccListDao = gameAccListDao()
    // When gameAccListDao() returns null, game is null and the icon and name show empty.
    val game = gameAccListDao?.getGameById(accGameId.value.toInt())

    // 监听加速状态变化
    LaunchedEffect(accStateData.value) {
        // 检查加速是否成功启动
        if (accState.value == AccState.Success
            && UserInfo.startGameImmediately
            && accTime.value < 6
        ) {
            // 只有没有游戏网址的游戏才自动启动
            val gameData = gameAccListDao()?.getGameById(accGameId.value.toInt())
            // Auto-launch happens only for games without a web address, and only while accTime is
            // still below 6, so a later state change does not reopen the game.
            if (gameData?.game_url.isNullOrEmpty()) {
                // 只有当游戏只有一个包名时才启动游戏
                gameAccListDao()?.getGameById(accGameId.value.toInt())?.let {
                    // A comma in game_package means several packages. Those are never
                    // auto-launched because there is no single target. A null game_package gives a
                    // null size and is skipped too.
                    if (it.game_package?.split(",")?.size == 1) {
                        launchAPK(it.game_package) {}
                    }
                }
            }
        }
        if (accState.value == AccState.Fail) {
            // 检查当前导航路由，只有在加速页面时才执行返回
            val currentRoute = navController.currentBackStackEntry?.destination?.route
            // A failure can arrive after the user has left this screen. Popping only on the
            // "accelerate" route avoids closing some other page.
            if (currentRoute == "accelerate") {
                navController.popBackStack()
            }
        }
        if (accState.value == AccState.Init) { // idle state
        }
    }


    val showAccInitComplete = remember { mutableStateOf(true) }
    var shouldAnimate by showAccInitComplete
    val scrollState = rememberScrollState()

    // Keying on shouldAnimate and flipping it at the end restarts this effect, so the game name
    // keeps scrolling: it moves to the end over 3000 ms, jumps back to 0, and starts again.
    LaunchedEffect(shouldAnimate) {
        scrollState.animateScrollTo(
            scrollState.maxValue, tween(3000, easing = CubicBezierEasing(0f, 0f, 0f, 0f), delayMillis = 10)
        )
        delay(10)
        scrollState.scrollTo(0) // 滚动回顶部
        shouldAnimate = !shouldAnimate
    }

    val showRecConfigDialog = remember{ mutableStateOf(false) }
    // The key never changes, so these two loads run once each time this view enters composition.
    LaunchedEffect(true) {
        viewModel.checkIsSupportTransBall(accGameId.value.toInt())
        viewModel.getGameToolData(accGameId.value.toInt())
    }



    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back icon does something only when the game has a web address. Otherwise tapping
            // it does nothing.
            AppBar("", backIcon = {
                // 仅当游戏有网址时处理返回
                val game = gameAccListDao()?.getGameById(accGameId.value.toInt())
                if (!game?.game_url.isNullOrEmpty()) {
                    coroutineScope.launch {
                        accelerateFallbackCoroutine()
                    }
                }
            }) {
                AsyncImage(
                    model = game?.game_icon,
                    contentDescription = "",
                    modifier = Modifier.padding(end = 8.dp).size(42.dp).clip(RoundedCornerShape(12.dp)),
                )

                Column(
                    modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // User scrolling is disabled, so only the looping effect above moves the name.
                    Text(
                        text = game?.game_name ?: "",
                        modifier = Modifier.padding(end = 1.dp).horizontalScroll(scrollState, enabled = false),
                        color = Colors.text_F1F3FF,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    Text(
                        text = selectServer.value?.zh_name + " | " + timerFormat(accTime.value),
                        color = Colors.text_F1F3FF,
                        fontSize = 12.sp,
                    )
                }

                AsyncImage(model = R.mipmap.ic_acc_kefu,
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 16.dp).size(36.dp).clickable(remember { MutableInteractionSource() }, indication = null) {
                        showChooseLaunchGameDialog()
                    })

            }

            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,) {

                //加速 游戏 卡片
                GameCardView()

                // The bottom bar is 120 dp tall and drawn over this column, so this space keeps
                // the last card from being hidden under it.
                Spacer(Modifier.height(130.dp))
            }
        }




        // It is placed after the column inside the Box so it draws on top, pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .align(Alignment.BottomCenter)
                .background(Color(0xFF2F363E))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.height(50.dp).width(122.dp).clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFF434E5A), RoundedCornerShape(50.dp)).clickable {
                            // This only raises the view model flag for the confirmation tips.
                            // Acceleration is not stopped here.
                            viewModel.showStopAccTipsDialog.value = true
                        }, contentAlignment = Alignment.Center) {
                    Text("停止", style = TextStyle(color = Colors.text_F1F3FF, fontSize = 20.sp))
                }

                Spacer(Modifier.weight(1f))

                Box(
                    modifier = Modifier.width(210.dp).height(50.dp).background(Colors.accBtnBg, RoundedCornerShape(50.dp)).clickable {
                        val game = gameAccListDao()?.getGameById(accGameId.value.toInt())
                        game?.let {
                            // A null game_url fails this check and goes to the web branch. Only an
                            // empty string counts as "no address" here, unlike the auto-launch
                            // check above.
                            if (game.game_url?.isEmpty() == true) {
                                if (game.game_package?.split(",")?.size == 1) {
                                    launchAPK(game.game_package) {}
                                } else {
                                    // Several comma-separated packages need the user to pick one
                                    // before launching.
                                    showChooseLaunchGameDialog(game.game_package ?: "")
                                }
                            } else {
                                //如果加速的游戏，走到某一页时，需要访问指定的网页
                                val encodedUrl = java.net.URLEncoder.encode(
                                    game.game_url,
                                    java.nio.charset.StandardCharsets.UTF_8.toString()
                                )
                                val route = "webView/$encodedUrl/5"
                                navController.navigate(route) {} //进入游戏内嵌页
                            }
                        }
                    }, contentAlignment = Alignment.Center
                ) {
                    // This uses the same empty-URL test as the click handler, so the label always
                    // matches what the tap does.
                    val actionButtonText = if (gameAccListDao()?.getGameById(accGameId.value.toInt())?.game_url?.isEmpty() == true) {
                        "开启游戏"
                    } else {
                        "立即注册"
                    }
                    Text(
                        text = actionButtonText, style = TextStyle(color = Colors.white, fontSize = 20.sp)
                    )
                }
            }
        }
    }


    // 显示无应用提示弹窗
    NoAppTipsDialog()
}
