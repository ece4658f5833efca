package com.JALRAZO.accelerator.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.vm.AccViewModel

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
