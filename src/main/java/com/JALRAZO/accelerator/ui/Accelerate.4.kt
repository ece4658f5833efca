package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.AccViewModel
import kotlinx.coroutines.launch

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
                            Text(text = "确定", style = TextStyle(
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
                                    onClick = {
                                        coroutineScope.launch {
                                            model.showStopAccTipsDialog.value = false
                                        }
                                    }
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
