package com.JALRAZO.accelerator.ui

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.localNavController
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.gameToolItemClick

@Composable
private fun gameToolsView(itemList: List<ToolData?>) {
    // The cast throws ClassCastException if localNavController supplies a controller that is not a
    // NavHostController.
    val navController = localNavController.current as NavHostController

    Column(modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        //横向分割线
        Spacer(Modifier
            .fillMaxWidth()
            .height(0.8.dp)
            .background(color = Colors.bgGray))

        // With three items or fewer, each takes an equal share of the width. With more, they keep
        // their natural width and scroll sideways. An empty list shows only the top divider.
        if (itemList.size <= 3) {
            //如果不多于三个游戏，以weight分离
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                itemList.forEachIndexed { index, toolData ->

                    val interactionSource3 = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = interactionSource3,
                                indication = null
                            ) {
                                // A null entry still takes a slot and shows empty text, but
                                // tapping it does nothing.
                                toolData?.let {
                                    gameToolItemClick(data = it, navController)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = toolData?.tool_title ?: "",
                            color = Colors.textGreen,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // A divider follows every item except the last, so three items get two
                    // dividers and one item gets none.
                    if (itemList.size > 1 && index < itemList.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }
            }

        } else {
            //否则为横向可滚动列表
            Row(modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(state = rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically) {
                itemList.forEachIndexed { index, toolData ->
                    val interactionSource3 = remember { MutableInteractionSource() }
                    // There is no weight here, so each box is only as wide as its text.
                    Box(
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource3,
                            indication = null
                        ) {
                            toolData?.let {
                                gameToolItemClick(data = it, navController)
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = toolData?.tool_title ?: "",
                            color = Colors.textGreen,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    if (itemList.size > 1 && index < itemList.size - 1) {
                        // Padding comes before background, so each divider has 26dp of blank space
                        // on both sides and only the 0.8dp line is drawn.
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 26.dp, vertical = 0.dp)
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }

            }
        }


    }
}
