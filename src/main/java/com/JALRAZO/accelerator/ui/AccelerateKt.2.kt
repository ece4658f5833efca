package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.getNetSting
import kotlinx.coroutines.delay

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
                        Color(0x4D1CC387),
                        Color(0x00000000),
                        Color(0x00000000),
                        Color(0x00000000)
                    )
                ), RoundedCornerShape(12.dp)
            )
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFF2F363E),
                        Color(0x0020262C)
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
                    Color.Transparent,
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
