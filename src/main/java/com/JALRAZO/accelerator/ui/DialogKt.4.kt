package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.minFormat

/**
 * Nothing is shown unless showDialog is true. The dialog hides itself by writing false back into
 * that shared state, so the caller must pass the state it also reads.
 */
@Composable
fun loginSuccessDialog(showDialog: MutableState<Boolean>, freeTime: MutableState<Int>) {
    if (showDialog.value) {
        // Back press or a tap outside the dialog clears the flag, just as the confirm button does.
        Dialog(onDismissRequest = {
            showDialog.value = false
        }) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Modifier order sets the spacing. The 108dp top padding sits outside the
                // background, so the card starts 108dp down the 300dp box. The later paddings
                // stack inside it: content begins 11 + 80 = 91dp below the card's top edge and
                // ends 11 + 30 = 41dp above its bottom, with 23dp at each side.
                Box(
                    modifier = Modifier
                        .padding(top = 108.dp)
                        .width(300.dp)
                        .wrapContentHeight()
                        .background(
                            Colors.bgGray,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 23.dp, vertical = 11.dp)
                        .padding(top = 80.dp, bottom = 30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "登录成功",
                            modifier = Modifier.width(240.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Colors.white,
                                fontSize = 14.sp
                            )
                        )
                        Row(
                            modifier = Modifier
                                .padding(top = 18.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            Text(
                                text = "恭喜您已获得",
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 16.sp
                                )
                            )
                            // Reading freeTime.value here makes the text recompose whenever the
                            // caller updates freeTime.
                            Text(
                                text = "${freeTime.value.minFormat()}VIP时长",
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Colors.textGreen,
                                    fontSize = 16.sp
                                )
                            )

                        }
                        Text(
                            text = "立即加速体验极速游戏",
                            modifier = Modifier.width(252.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Color(0xFF9AA0C7),
                                fontSize = 14.sp
                            )
                        )
                        // remember keeps one interaction source across recompositions, so the
                        // clickable is not handed a new source each time.
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        // The 54dp top padding comes before background, so the gap above the
                        // button stays uncoloured. Only the 232x48dp area is drawn as the rounded
                        // button.
                        Box(
                            modifier = Modifier
                                .padding(top = 54.dp)
                                .width(232.dp)
                                .height(48.dp)
                                .background(
                                    Colors.accBtnBg,
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        showDialog.value = false
                                    },
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "确认",
                                style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                )
                            )
                        }
                    }
                }

            }
        }
    }
}
