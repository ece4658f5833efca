package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD

// Login prompt for new users; dismissing it hands over to the main ad dialog.
@Composable
fun gologinDialog(showDialog: MutableState<Boolean>) {
    // Nothing is composed while the flag is false, so clearing it from any handler below removes
    // the whole dialog.
    if (showDialog.value) {
        // The CompositionLocal has to be read here, in composable scope. The click handler only
        // captures the result.
        val navController = localNavController.current
        // Only a back press or an outside tap reaches this path, and it is the only one that calls
        // showMainAdDialog. The login button and the close icon just clear the flag. Keying
        // remember on the state object keeps the same lambda across recompositions.
        val ondismissRequset = remember(showDialog) { {
            showDialog.value = false
            logD("ondismissRequset ")
            showMainAdDialog()
        } }
        Dialog(
            onDismissRequest = ondismissRequset
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Padding placed before background acts as an outer margin: the gray card
                    // starts 148dp below the top of the outer box. The later paddings are inside
                    // the card, so the first text sits 11 + 140 = 151dp below the card's top edge.
                    Box(
                        modifier = Modifier
                            .padding(top = 148.dp)
                            .width(300.dp)
                            .wrapContentHeight()
                            .background(Colors.bgGray, shape = RoundedCornerShape(16.dp))
                            .padding(horizontal = 23.dp, vertical = 11.dp)
                            .padding(top = 140.dp, bottom = 30.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.width(240.dp),
                                text = "福利驾到",
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Colors.white, fontSize = 14.sp)
                            )
                            Text(
                                modifier = Modifier
                                    .padding(top = 12.dp, bottom = 2.dp)
                                    .width(252.dp),
                                text = "新用户福利，限时发放",
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 14.sp)
                            )
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                Text(
                                    text = "新用户登录立即获得VIP时长",
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(color = Colors.white, fontSize = 16.sp)
                                )
                            }

                            // The background is already drawn with the 50dp rounded shape, so the
                            // clip after it only limits the clickable area to the pill. With
                            // indication set to null, a press shows no ripple.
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
                                        onClick = {
                                            showDialog.value = false
                                            navController.navigate("login")
                                        },
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = "立即登录领取",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp)
                                )
                            }
                        }
                    }
                }
                // This sits outside the card, 24dp below it. Tapping it closes the dialog without
                // showing the main ad dialog.
                Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_close_bottom),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(16.dp)
                        .clickable(
                            onClick = remember(showDialog) { { showDialog.value = false } }
                        )
                )
            }
        }
    }
}
