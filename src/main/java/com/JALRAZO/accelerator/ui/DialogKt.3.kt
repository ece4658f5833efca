@file:JvmName("DialogKt")

package com.JALRAZO.accelerator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.download.DownloadGame
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.DownloadViewModel
import com.blankj.utilcode.util.ConvertUtils


//更新游戏弹窗
var dialogShowGame: ServerData? = null

/**
 * Global switch for the update dialog. Set dialogShowGame before setting this to true, because the
 * finish step reads game_id with !! and throws if no game is set.
 */
val showGameUpdateDialog = mutableStateOf(false)


/**
 * Update prompt for dialogShowGame. It shows the game's name, size and version, and on download it
 * plays the exit animation before queuing the game.
 */
@Composable
fun GameUpdateDialog(

) {
    val viewModel: DownloadViewModel = viewModel()
    // close is remembered inside this branch, so it is dropped when the dialog hides. The next
    // showing starts again at full size with close false.
    if (showGameUpdateDialog.value) {
        // 为 true 时播放关闭动画
        var close by remember { mutableStateOf(false) }

        // While closing, the card slides 160 dp right and 370 dp up as it shrinks to 0.1. It moves
        // toward the top right as it disappears.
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

        // Only this animation carries the finished listener. All three animations share the 500 ms
        // duration and easing, so this fires when the whole exit motion ends. The listener builds
        // the download record, adds it to the download list, starts the download and hides the
        // dialog.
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
                        // In download mode 0 the game's own download_url is used. Every other mode
                        // takes the CDN address held by the view model.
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
                        // The header key, header value and suffix are filled only for download
                        // mode 1. Other modes store empty strings.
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
            onDismissRequest = {

            }) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // offset comes before scale in the chain, so the slide distance stays in full dp
                // and is not shrunk with the card.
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
                            // The icon is drawn only when a game is set. The text beside it still
                            // renders and shows "null" for missing fields.
                            dialogShowGame?.let {
                                gameIconView(it)
                            }
                            // With no version info the size shows as zero. ConvertUtils picks the
                            // unit and keeps two decimals, so 1536 bytes shows as 1.50KB.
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
                                        interactionSource = remember { MutableInteractionSource() }
                                    ) {

                                    }
                            ) {
                                Text(
                                    text = "取消",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp)
                                )
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            // Tapping download only sets close. Adding the game to the download
                            // list waits for the scale animation's finished listener.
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
                                        close = true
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
