package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.user.supportDownload
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.getFormatFileSize
import com.JALRAZO.accelerator.vm.AccViewModel
import com.JALRAZO.accelerator.vm.accGameId
import com.JALRAZO.accelerator.vm.accState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AccGameListItem(item: ServerData) {

    // This scope is cancelled when the item leaves composition, and so are any download or update
    // jobs launched from it.
    val coroutineScope = rememberCoroutineScope()

    val checkHasUpdate = checkHasUpdate(data = item)

    val scrollState = rememberScrollState()
    var shouldAnimate by remember { mutableStateOf(true) }

    // Flipping shouldAnimate at the end changes this effect's key, which restarts it. The result
    // is an endless loop: a 3000 ms scroll to the right end, then a jump back to 0. This still
    // runs when the name fits and maxValue is 0.
    LaunchedEffect(shouldAnimate) {
        // 滚到最右边
        scrollState.animateScrollTo(
            value = scrollState.maxValue,
            // 设置动画效果
            animationSpec = tween(
                durationMillis = 3000,
                delayMillis = 10,
                easing = CubicBezierEasing(0f, 0f, 0f, 0f)
            )
        )

        // This short pause keeps the right end visible before the jump back to the start.
        delay(10)

        // 滚到最左边
        scrollState.scrollTo(0)

        // 循环滚动
        shouldAnimate = !shouldAnimate
    }

    // When the update bar is shown, it supplies its own 12 dp bottom padding, so the card drops
    // its 14 dp.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(
                shape = RoundedCornerShape(10.dp),
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF2F363E),
                        Color(0xFF20262C),
                    )
                )
            )
            .padding(
                bottom = if (supportDownload.value && checkHasUpdate) 0.dp else 14.dp
            ),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // CompositionLocal values can only be read during composition, so the controller is
            // captured here for the click handlers.
            val curController = LocalNavController.current

            // icon
            gameIconView(
                data = item
            )

            // 名称、选择区服
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                // The horizontal scroll lets the single line grow past the column width for the
                // marquee above. The three trailing spaces add blank room after the name at the
                // far end.
                Text(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .horizontalScroll(scrollState),
                    text = item.game_name + "   ",
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                )

                // 选择区服
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The clip comes before clickable so the ripple stays inside the pill shape.
                    Box(
                        modifier = Modifier
                            .height(25.dp)
                            .wrapContentWidth()
                            .background(
                                color = Color(0xFF235241),
                                shape = RoundedCornerShape(50.dp)
                            )
                            .clip(RoundedCornerShape(50.dp))
                            .clickable(onClick = {
                                if (UserInfo.isLogin.not()) {
                                    // 没有登陆
                                    startLoginActivity(controller = curController) {
                                        // The download starts only after login completes, through
                                        // the callback.
                                        coroutineScope.launch {
                                            downloadGame(
                                                data = item
                                            )
                                        }
                                    }
                                } else {
                                    coroutineScope.launch {
                                        // 直接启动下载
                                        downloadGame(
                                            data = item
                                        )
                                    }
                                }
                            }),
                        contentAlignment = Alignment.Center,
                        content = {
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    val server = item.servers?.firstOrNull {
                                        // The first selected server is used. If there is none, or
                                        // servers is null, the placeholder label is shown.
                                        it.isSelected
                                    }
                                    Text(
                                        text = if (server == null) "选择区服" else server.zh_name,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,
                                        style = TextStyle(
                                            color = Colors.textTitleGreen
                                        )
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Image(
                                        painter = painterResource(
                                            id = R.mipmap.ic_node_choose_arrow_right_left
                                        ),
                                        contentDescription = "",
                                        modifier = Modifier.size(8.dp)
                                    )
                                }
                            )
                        }
                    )

                    val curState = accState.collectAsState()
                    // The ping is shown only on the item whose game_id matches the accelerated
                    // game, and only while acceleration succeeds.
                    if (curState.value == AccState.Success && accGameId.value.toInt() == item.game_id) {
                        Text(
                            text = TestSpeedUtil.pingStr.value.second + "ms",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(
                                color = Colors.textGreen
                            )
                        )
                    }
                }
            }

            // 加速按钮
            AccBtnCommon(data = item, height = 30.dp, width = 72.dp, isListItem = true)
        }

        // 判断是否需要更新
        if (supportDownload.value && checkHasUpdate) {
            val downLoadDao = downLoadInfoDao()
            val downLoadItem = downLoadDao?.getGameFlowById(item.game_id.toString())
            // With initial = null, the first frames show no record until the flow emits. A null
            // dao also leaves this null.
            val downLoadInfo = downLoadItem?.collectAsState(initial = null)?.value
            // These values survive recomposition only while this update section stays in
            // composition.
            var beforeCurrentSize by remember {
                mutableStateOf(0L)
            }
            var currentSize by remember {
                mutableStateOf(0L)
            }
            var speed by remember {
                mutableStateOf("0 KB/s")
            }
            // The key is the current second at composition time, so this block reruns only when a
            // recomposition happens in a later second. The speed is therefore the size growth
            // between two such recompositions, which need not be exactly one second apart.
            LaunchedEffect(System.currentTimeMillis() / 1000){
                beforeCurrentSize = currentSize
                // With no download record, currentSize stays equal to beforeCurrentSize, so the
                // speed is left unchanged.
                currentSize = downLoadInfo?.currentSize ?: beforeCurrentSize

                // The first sample is skipped because there is nothing to compare against. A zero
                // difference keeps the previous speed text instead of showing zero. For example,
                // sizes of 5242880 and then 6291456 give 1048576, which getFormatFileSize formats
                // with base 1024 before "/s" is added.
                if (beforeCurrentSize != 0L && currentSize != 0L) {
                    if (currentSize - beforeCurrentSize != 0L) {
                        speed = getFormatFileSize(currentSize - beforeCurrentSize, 1024) + "/s"
                    }
                }
            }

            // This returns the instance held by the current ViewModelStoreOwner.
            val viewModel: AccViewModel = viewModel()

            val curController = LocalNavController.current

            Box(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 12.dp)
                    .height(28.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .background(
                        color = Color(0xFF353F49),
                        shape = RoundedCornerShape(50.dp)
                    )
                    .clickable(interactionSource = remember {
                        // With indication set to null, this bar shows no ripple when pressed.
                        MutableInteractionSource()
                    }, indication = null, onClick = {
                        if (UserInfo.isLogin.not()) {
                            // 没登陆 跳转到登陆页
                            startLoginActivity(controller = curController)
                        } else {
                            coroutineScope.launch {
                                // This receives the downLoadInfo value from the composition that
                                // built this click handler.
                                updateGame(
                                    downInfo = downLoadInfo,
                                    item = item,
                                    viewModel = viewModel
                                )
                            }
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // The text is remembered, so a null record or an unmatched state keeps the last
                // text shown. It starts as the update prompt.
                var text by remember {
                    mutableStateOf("点击更新版本")
                }
                // The text is white by default and green when there is no download record or the
                // state is 33.
                var textColor = Colors.white
                if (downLoadInfo == null) {
                    textColor = Colors.textGreen
                }

                // 按下载状态显示进度条或调整文字颜色
                when (downLoadInfo?.downLoadState) {
                    11 -> {}

                    22 -> {
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    33 -> {
                        textColor = Colors.textGreen
                    }

                    44 -> {
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    77 -> {
                        LinearProgressIndicator(
                            progress = downLoadInfo.downProgress / 100f,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(28.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textGreen,
                            backgroundColor = Color(0xFF353F49)
                        )
                    }

                    55 -> {}

                    66 -> {}

                    88 -> {}

                    else -> {}
                }

                // This Row is declared after the bar, so the Box draws the text on top of it.
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    when (downLoadInfo?.downLoadState) {
                        11 -> {
                            text = "下载中"
                        }

                        22 -> {
                            text = "下载中" + ", " + speed
                        }

                        33 -> {
                            text = "安装"
                        }

                        44 -> {
                            text = "更新失败，点击继续更新"
                        }

                        77 -> {
                            text = "点击继续下载"
                        }

                        55 -> {
                            text = "解压中"
                        }

                        66 -> {
                            text = "安装"
                        }

                        88 -> {
                            text = "安装中"
                        }

                        else -> {}
                    }
                    Text(
                        text = text,
                        fontSize = 12.sp,
                        style = TextStyle(color = textColor)
                    )
                }
            }
        }

        // 游戏入口
        val activityList = item.activityList
        // The activity section is shown only for a non-null, non-empty list.
        if (activityList != null && activityList.isNotEmpty()) {
            gameActivity(activityList = activityList)
        }
    }
}
