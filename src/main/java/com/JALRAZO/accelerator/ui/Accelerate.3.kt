package com.JALRAZO.accelerator.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComColor
import androidx.compose.ui.graphics.Paint as ComPaint
import androidx.compose.ui.graphics.Path as ComPath
import com.JALRAZO.accelerator.vm.AccViewModel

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


private fun DrawScope.drawAfterAccLine(canvas: Canvas, viewModel: AccViewModel, pointNum: Int) {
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
