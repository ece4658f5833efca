package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.gameToolItemClickV2

/**
 * Shows up to three tools in an equal-width row; four or more scroll sideways. An empty list takes
 * the first branch and draws an empty row.
 */
@Composable
private fun gameToolsViewV2(list: MutableList<ToolDataV2?>) {
    val navCtl = LocalNavController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three or fewer items split the full width evenly through weight(1f), so each label is
        // centred in its share.
        if (list.size <= 3) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // remember is keyed by position in this loop, so each slot keeps its interaction
                // source across recompositions even if the item in it changes.
                list.forEachIndexed { index, it ->
                    var mInteSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(interactionSource = mInteSource, indication = null) {
                                // A null entry still takes a slot and draws, but tapping it does
                                // nothing.
                                it?.let { it1 -> gameToolItemClickV2(it1, navCtl) }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start

                        ) {
                            AsyncImage(
                                model = it?.icon_list,
                                contentDescription = "",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = if (it?.tool_type == 7) {
                                    it.title.toString()
                                } else {
                                    // For a null entry or null tool_name, toString() on null
                                    // yields the text "null".
                                    it?.tool_name.toString()
                                },
                                color = Color(0xFFCEBAFF),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        } else {
            // Past three items, each entry keeps its natural width and the row scrolls, with wider
            // spacing and bold theme-coloured text.
            Row(

                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                list.forEachIndexed { index, it ->
                    var mInteSource = remember { MutableInteractionSource() }

                    Box(
                        modifier = Modifier.clickable(interactionSource = mInteSource, indication = null) {
                            it?.let { it1 -> gameToolItemClickV2(it1, navCtl) }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start

                        ) {
                            AsyncImage(
                                model = it?.icon_list,
                                contentDescription = "",
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = if (it?.tool_type == 7) {
                                    it.title.toString()
                                } else {
                                    it?.tool_name.toString()
                                },
                                color = Colors.activityTextPurpleColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}
