package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.DownloadViewModel

/**
 * File-level and not backed by state, so assigning it alone does not recompose; it is read only
 * when showUpdateDialog changes or something else recomposes this composable.
 */
private var updateData: UpdateV2Data? = null
/**
 * Shared by every UpdateDialog call site. Setting it true or false is what shows or hides the
 * dialog.
 */
private val showUpdateDialog: MutableState<Boolean> = mutableStateOf(false)
@Composable
fun UpdateDialog() {
    val viewModel = viewModel<DownloadViewModel>()
    val data = updateData
    // Update is forced only when update_logic is exactly 10. With no data this is false, so the
    // dialog can be dismissed.
    val forceUpdate = data?.update_logic == 10
    //是否是强制更新检查
    viewModel.downloadSpeed
    val show = showUpdateDialog.value

    //如果没有显示更新弹框，直接返回
    if (!show) {
        // The view model is obtained before this return, so the same calls run on every
        // composition whether or not the dialog shows.
        return
    }
    // When forced, back press and outside taps are disabled and the close button is hidden, so
    // this UI gives the user no way to dismiss it.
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
            // Fixed size so the FillBounds background and the absolute top paddings of 150 and 184
            // stay aligned with the artwork.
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
                            color = "#2B2746",
                        )

                        //更新按钮
                        val interaction = remember { MutableInteractionSource() }
                        // Keyed on viewModel and data so the click handler is rebuilt when either
                        // changes and reused otherwise.
                        val click = remember(viewModel, data) { { UpdateDialogClick(viewModel, data) } }

                        val progress = DownloadViewModel.DOWNLOAD_PROGRESS
                        val value = viewModel.downloadProgressState.value
                        // Both ends of the range are inclusive; the same test picks the progress
                        // text below.
                        val background = if (value >= progress.first && value <= progress.last) { // 检测是否在下载进度区间内
                            Colors.accBtnBgUnClickAble
                        } else {
                            Colors.accBtnBg
                        }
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
                            // 200 shows start download, in-range values show progress and speed,
                            // 300 shows install, 400 shows retry, and anything else shows the
                            // final label. The range test runs before the 300 and 400 tests.
                            val text = if (free == 200) {
                                "开始下载"
                            } else if (free >= progress.first && free <= progress.last) {
                                val speed = viewModel.speedTextStr.value
                                // Converts to Float without scaling, so 45 becomes 45f, not 0.45f.
                                val progress = viewModel.downloadProgressState.value / 1f
                                val modifier = Modifier
                                    .width(232.dp)
                                    .height(48.dp)
                                    .clip(RoundedCornerShape(50.dp))
                                // Emitted before the Text in the same Box, so the label draws on
                                // top of the bar.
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
