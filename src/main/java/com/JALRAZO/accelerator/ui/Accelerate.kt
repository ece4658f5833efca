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
import com.JALRAZO.accelerator.util.CustomerServiceHelper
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
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Color as ComColor
import androidx.compose.ui.graphics.Paint as ComPaint
import androidx.compose.ui.graphics.Path as ComPath
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Brush
import com.JALRAZO.accelerator.util.getNetSting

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
            AppBar("", clickBack = {
                // 仅当游戏有网址时处理返回
                val game = gameAccListDao()?.getGameById(accGameId.value.toInt())
                if (!game?.game_url.isNullOrEmpty()) {
                    coroutineScope.launch {
                        AccelerateViewNoOp()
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
                        CustomerServiceHelper.startHelperPage()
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
                .background(ComColor(0xFF2F363E))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.height(50.dp).width(122.dp).clip(RoundedCornerShape(50.dp))
                    .background(ComColor(0xFF434E5A), RoundedCornerShape(50.dp)).clickable {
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
                            // A null or empty game_url counts as "no address" here, as in the
                            // auto-launch check above.
                            if (game.game_url.isNullOrEmpty()) {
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
                    val actionButtonText = if (gameAccListDao()?.getGameById(accGameId.value.toInt())?.let { it.game_url.isNullOrEmpty() } == true) {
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

@SuppressLint("UnrememberedMutableState")
@Composable
fun SpeedChart(
    modifier: Modifier = Modifier
) {
    val vm = viewModel<AccViewModel>()
    // Keyed on Unit, this runs once per composition entry, not on recomposition.
    LaunchedEffect(Unit) {
        vm.updateChart()
    }
    Canvas(
        modifier
            .width(310.dp)
            .height(130.dp)
            .clipToBounds()
    ) {
        val canvas = drawContext.canvas

        // The flip and shifts make y grow upward from the bottom, with 35dp left for the labels
        // and 10px above the bottom edge.
        canvas.translate(0f, size.height)
        canvas.scale(1f, -1f)
        canvas.translate(35.dp.toPx(), 10f)

        drawXLine(10f, 10.dp.toPx(), canvas)
        drawTextOfYLeft(vm.maxChartY, canvas)
        drawBeforeAccLine(canvas, vm)      // 画加速前的线

        drawAfterAccLine(canvas, vm)       // 画加速后的线

    }
}

/**
 * 功能: 画出“加速前”的平滑曲线
 */
private fun DrawScope.drawBeforeAccLine(canvas: Canvas, vm: AccViewModel, pointNum: Int = 15) {
    // 1. 从 ViewModel 获取加速前的数据
    val beforeData = vm.beforePingData2

    // 2. 设置画笔 (Paint)
    val paint = Paint().apply {
        strokeWidth = 1.dp.toPx()
        style = Paint.Style.STROKE
        color = Color.argb(255, 182, 70, 70)
        isAntiAlias = true
    }

    // 3. 计算尺寸和间距
    val chartWidthVal = 300f
    val height = 90.dp.toPx()
    // A zero maxChartY gives an infinite scale. For example, 90dp at density 2 is 180px, and a max
    // of 60 gives 3px per unit.
    val xScale = height / vm.maxChartY

    val widthPx = chartWidthVal.dp.toPx()
    // At density 2 this is 600px / 15 = 40px between points.
    val padding = widthPx / pointNum

    // 4. 绘制平滑曲线的逻辑
    val path = Path()
    // Empty data throws here.
    path.moveTo(0f, beforeData[0] * xScale)

    // Stopping one short keeps i + 1 in range. A single value draws nothing.
    for (i in 0 until beforeData.size - 1) {
        if (beforeData[i] == beforeData[i + 1]) {
            path.lineTo((i + 1) * padding, beforeData[i] * xScale)
        } else if (beforeData[i] < beforeData[i + 1]) {
            val centerX = (i * padding + (i + 1) * padding) / 2
            val centerY = (beforeData[i] * xScale + beforeData[i + 1] * xScale) / 2
            val d = 20f
            // The fixed 20px control offsets flip sign with the direction, so rising and falling
            // segments bend in mirrored ways.
            path.cubicTo(
                (i * padding + centerX) / 2 + d, (beforeData[i] * xScale + centerY) / 2 - d,
                (centerX + (i + 1) * padding) / 2 - d, (centerY + beforeData[i + 1] * xScale) / 2 + d,
                (i + 1) * padding, beforeData[i + 1] * xScale
            )
        } else {
            val centerX = (i * padding + (i + 1) * padding) / 2
            val centerY = (beforeData[i] * xScale + beforeData[i + 1] * xScale) / 2
            val d = 20f
            path.cubicTo(
                (i * padding + centerX) / 2 + d, (beforeData[i] * xScale + centerY) / 2 + d,
                (centerX + (i + 1) * padding) / 2 - d, (centerY + beforeData[i + 1] * xScale) / 2 - d,
                (i + 1) * padding, beforeData[i + 1] * xScale
            )
        }
    }

    // 5. 绘制！
    canvas.nativeCanvas.drawPath(path, paint)
}

@Composable
fun ShowAccDelayView(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SpeedTestItemView(1)
        SpeedTestItemView(2)
        SpeedTestItemView(3)
    }
}


private fun DrawScope.drawAfterAccLine(canvas: Canvas, viewModel: AccViewModel, pointNum: Int = 15) {
    val data = viewModel.afterPingData2

    val xScaleWidth = 300.dp.toPx()
    val xLength = pointNum.toFloat()
    val xScalePer = xScaleWidth / xLength
    //定义笔
    val paint = Paint()
    paint.strokeWidth = 1.dp.toPx()
    paint.color = Color.argb(255, 182, 70, 70)
    paint.isAntiAlias = true
    //定义线
    val path = Path()
    val stroke = Path()
    //将线push到坐标系中
    //向上或者向下的值 通过坐标系index 取得
    val yLength = 90.dp.toPx()
    val yScale = viewModel.maxChartY
    // A maxChartY of 0 makes this Float division infinite.
    val per = yLength / yScale
    val xPer = xScaleWidth / xLength
    paint.shader = LinearGradient(
        0f,
        yLength,
        0f,
        0f,
        Color.argb(200, 18, 204, 204),
        Color.argb(10, 18, 204, 204),
        Shader.TileMode.CLAMP
    )
    // The fill outline starts on the baseline, follows the data, and returns to y 0 at 300dp, so
    // the gradient fills the area under the curve.
    path.moveTo(0f, 0f)
    path.lineTo(0f, data[0] * per)
    stroke.moveTo(0f, data[0] * per)
    // Each segment joins point i to point i + 1, so a single value draws no segment and an empty
    // list throws at data[0].
    for (i in 0..data.size - 2) {
        // Equal neighbours get a straight line; a cubic with offset controls would bow a flat run.
        if (data[i] == data[i + 1]) {
            path.lineTo(xPer * (i + 1), data[i] * per)
            stroke.lineTo(xPer * (i + 1), data[i] * per)

        } else if (data[i] < data[i + 1]) {
            //向上曲线下方
            path.cubicTo(
                (xScalePer * i + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 + 20,
                ((data[i] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) - 20,
                (xScalePer * (i + 1) + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 - 20,
                ((data[i + 1] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) + 20,
                xScalePer * (i + 1),
                data[i + 1] * per
            )
            stroke.cubicTo(
                (xScalePer * i + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 + 20,
                ((data[i] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) - 20,
                (xScalePer * (i + 1) + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 - 20,
                ((data[i + 1] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) + 20,
                xScalePer * (i + 1),
                data[i + 1] * per
            )

        } else {
            path.cubicTo(
                (xScalePer * i + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 + 20,
                ((data[i] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) + 20,
                (xScalePer * (i + 1) + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 - 20,
                ((data[i + 1] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) - 20,
                xScalePer * (i + 1),
                data[i + 1] * per
            )
            stroke.cubicTo(
                (xScalePer * i + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 + 20,
                ((data[i] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) + 20,
                (xScalePer * (i + 1) + (xScalePer * i + xScalePer * (i + 1)) / 2) / 2 - 20,
                ((data[i + 1] * per + (data[i] * per + data[i + 1] * per) / 2) / 2) - 20,
                xScalePer * (i + 1),
                data[i + 1] * per
            )

        }
    }

    // The fill closes at x = 300dp whatever data.size is.
    path.lineTo(300.dp.toPx(), 0.dp.toPx())
    stroke.lineTo(300.dp.toPx(), 0.dp.toPx())

    canvas.nativeCanvas.drawPath(path, paint)

    // With null positions, the eight colours are spread evenly along the diagonal of the whole
    // drawing area.
    val shader = LinearGradient(
        0f, 0f, this.size.width, this.size.height, intArrayOf(
            Color.argb(255, 0, 185, 102),
            Color.argb(255, 0, 211, 116),
            Color.argb(255, 25, 255, 167),
            Color.argb(255, 0, 222, 107),
            Color.argb(255, 68, 255, 158),
            Color.argb(255, 128, 255, 215),
            Color.argb(255, 178, 255, 223),
            Color.argb(255, 204, 255, 227)
        ), null, Shader.TileMode.CLAMP
    )
    val strokePaint = Paint()
    strokePaint.strokeWidth = 3.dp.toPx()
    strokePaint.isAntiAlias = true
    strokePaint.style = Paint.Style.STROKE
    strokePaint.shader = shader

    canvas.nativeCanvas.drawPath(stroke, strokePaint)
    strokePaint.style = Paint.Style.FILL

}


//绘制左侧的值
private fun DrawScope.drawTextOfYLeft(maxY: Int, canvas: Canvas) {
    // Integer division: a maxY of 100 gives labels 0, 33, 66 and 99.
    val per = maxY / 3
    //画笔设定
    val msgP = Paint()
    msgP.strokeWidth = 2.0f
    msgP.style = Paint.Style.FILL//不留空 则是stroke 留空
    msgP.shader = LinearGradient(
        0f,
        0f,
        20f,
        15f,
        intArrayOf(
            Color.argb(255, 154, 160, 199),
            Color.argb(255, 154, 160, 199)
        ),
        null,
        Shader.TileMode.CLAMP
    )
    msgP.textSize = 11.dp.toPx()
    msgP.isAntiAlias = true
    val bounds = Rect()
    canvas.save()
    repeat(4) {
        // The translations add up to 30dp per step, matching drawXLine's spacing. The outer
        // restore undoes them.
        if (it > 0) canvas.translate(0f, 30.dp.toPx())
        val value = if (it == 0) it.toString() else (per * it).toString()
        canvas.save()

        // Flipping y keeps the text upright when the surrounding canvas draws with y pointing up.
        canvas.scale(1F, -1F)
        msgP.getTextBounds(value, 0, value.length, bounds)
        canvas.nativeCanvas.drawText(
            value,
            (-bounds.width().toFloat() - 42F),
            bounds.height().toFloat() / 2 - 10F,
            msgP
        )
        canvas.restore()
    }
    canvas.restore()
}

private fun DrawScope.drawXLine(xScaleWidth: Float, marginToLeft: Float, canvas: Canvas) {
    val linePaint = ComPaint()
    linePaint.strokeWidth = 1.dp.toPx()
    linePaint.style = PaintingStyle.Stroke
    linePaint.color = ComColor(57, 75, 86, 255)
    val realLength = this.size.width - marginToLeft - 80F
    val linePath = ComPath()
    linePath.lineTo(realLength, 0F)
    canvas.drawPath(linePath, linePaint)
    canvas.save()
    // Together with the first line, this makes four grid lines, one for each y label.
    repeat(3) {
        canvas.translate(0F, 30.dp.toPx())
        canvas.drawPath(linePath, linePaint)
    }
    canvas.restore()
}

/**
 * Dialog asking the user to confirm stopping acceleration.
 *
 */
@Composable
fun stopAccTipDialog() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this dialog
    // reads and clears the same showStopAccTipsDialog flag that other screens under that owner set
    // to true.
    val model = viewModel<AccViewModel>()
    val coroutineScope = rememberCoroutineScope()
    val showStopAccTipsDialog = remember { mutableStateOf(false)}
    // The dialog is composed only while the model flag is true. Clearing the flag from any path
    // removes the dialog on the next recomposition.
    if (model.showStopAccTipsDialog.value) {
        // A back press or an outside tap clears the same flag the buttons clear, so every way of
        // closing the dialog leaves the model in the same state.
        Dialog(onDismissRequest = {
            model.showStopAccTipsDialog.value = false
        }) {
            // The width is fixed at 300dp and the height follows the content. The padding comes
            // after the background, so it insets the content inside the card: 300 - 2 × 24 leaves
            // 252dp for the column.
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
                    .padding(top = 16.dp, bottom = 24.dp)
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_dialog_tips),
                        contentDescription = "",
                        modifier = Modifier.size(48.dp),
                    )
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = "确定停止加速？",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Colors.text_F1F3FF,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        modifier = Modifier.padding(top = 8.dp),
                        text = "停止加速会导致游戏断线,是否继续？",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Colors.text_F1F3FF,
                            fontSize = 15.sp,
                        )
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each button keeps one remembered interaction source across
                        // recompositions. With indication = null, no press ripple is drawn.
                        val source = remember { MutableInteractionSource() }
                        // Both buttons use weight(1f), so they split whatever the 12dp spacer
                        // leaves: (252 - 12) / 2 gives 120dp each.
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .weight(1f)
                                .height(48.dp)
                                .background(
                                    brush = Colors.accBtnBgUnClickAble,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = source,
                                    indication = null,
                                    onClick = {
                                        model.showStopAccTipsDialog.value = false
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "取消", style = TextStyle(
                                color = Colors.white,
                                fontSize = 17.sp,
                            ))
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        val source1 = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .weight(1f)
                                .height(48.dp)
                                .background(
                                    brush = Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = source1,
                                    indication = null,
                                    onClick = StopAccTipsLauncher(coroutineScope, model)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "停止加速", style = TextStyle(
                                color = Colors.white,
                                fontSize = 17.sp,
                            ))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RowScope.SpeedTestItemView(viewType: Int) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every item in
    // the same owner reads the same ping values.
    val vm: AccViewModel = viewModel()
    val title = when (viewType) {
        1 -> "直连延迟"
        2 -> "加速延迟"
        3 -> "丢包率"
        else -> ""
    }
    // Only types 1 and 2 read live values; type 3 and any other type always show the fixed text 0.
    // toInt drops any fraction, so a ping of 23.9 shows as 23.
    val valueStr = when (viewType) {
        1 -> "${vm.beforePing.value.toInt()}"
        2 -> "${vm.afterPing.value.toInt()}"
        else -> "0"
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // offset moves only the drawn text down 3dp, not its layout bounds, so the Row's
            // bottom alignment with the dot is unchanged.
            Text(text = title, modifier = Modifier.offset(y = 3.dp), style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // Types other than 1 and 2 keep a transparent dot so the title row has the same width
            // in every item.
            Spacer(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(6f.dp)
                    .background(
                        color = if (viewType == 1) Colors.textRed else if (viewType == 2) Colors.textGreen else androidx.compose.ui.graphics.Color.Transparent,
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
        Row(modifier = Modifier.padding(top = 16.dp), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
            Text(text = valueStr, modifier = Modifier.padding(end = 4.dp), textAlign = TextAlign.End, style = TextStyle(color = Colors.text_F1F3FF, fontSize = 17.sp))
            if (viewType == 1) {
                Text(text = "ms", color = Colors.text_F1F3FF, fontSize = 12.sp)
            } else if (viewType == 2) {
                Text(text = "ms", color = Colors.text_F1F3FF, fontSize = 12.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.mipmap.ic_acc_arrow_up), contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(9.dp)
                        .offset(x = 0.dp, y = (-3).dp)
                )
            } else {
                // This branch covers every type other than 1 and 2, not just 3.
                Text(text = "%", color = Colors.text_F1F3FF, fontSize = 12.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(9.dp)
                        .offset(x = 0.dp, y = (-3).dp),
                    painter = painterResource(R.mipmap.ic_acc_arrow_up),
                )
            }
        }
    }
}

/**
 * Card showing acceleration mode, network type, speed chart and delay; the network label refreshes
 * itself while the card is on screen.
 */
@Composable
fun GameCardView() {
    stopAccTipDialog()
    val scope = rememberCoroutineScope()
    // remember keeps the label across recompositions; this initial text shows until the first
    // getNetSting callback.
    val netSting = remember { mutableStateOf("蜂窝") }
    // Refresh the network type every 5 seconds
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once per entry into composition; the loop ends when the card
        // leaves, because delay cancels there.
        while (true) {
            getNetSting {
                netSting.value = it
            }
            // 5 * 1000 ms = one check every 5 seconds.
            delay(5 * 1000)
        }
    }
    // Modifier order matters: the bottom padding comes after border and background, so both also
    // cover the 24dp gap below the content.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
            .border(
                0.8f.dp,
                Brush.verticalGradient(
                    listOf(
                        ComColor(0x4D1CC387),
                        ComColor(0x00000000),
                        ComColor(0x00000000),
                        ComColor(0x00000000)
                    )
                ), RoundedCornerShape(12.dp)
            )
            .background(
                Brush.verticalGradient(
                    listOf(
                        ComColor(0xFF2F363E),
                        ComColor(0x0020262C)
                    )
                ), RoundedCornerShape(16.dp)
            )
            .padding(bottom = 24.dp)
            .clip(RoundedCornerShape(16.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .height(105.dp)
                .fillMaxWidth()
                .background(
                    ComColor.Transparent,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "加速模式",
                    color = Colors.text_gray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Only accMode 1 shows the first label; every other value shows the second.
                Text(
                    text = if (UserInfo.accMode == 1) "高级" else "普通",
                    color = Colors.text_F1F3FF,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "网络环境",
                    color = Colors.text_gray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Reading netSting.value here subscribes this scope, so each callback write
                // redraws the label.
                Text(
                    text = netSting.value,
                    color = Colors.text_F1F3FF,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
        }
        //图表
        SpeedChart()
        //延迟
        ShowAccDelayView(Modifier.padding(top = 16.dp))
    }
}
