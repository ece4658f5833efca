package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.selectedProduct
import java.text.DecimalFormat

/**
 * Draws one product card. Selection lives in the shared selectedProduct state, so tapping one card
 * re-highlights every card that reads it.
 */
@Composable
private fun chargeProductItem(item: Product) {
    val hasDiscount = !item.discount_text.isNullOrEmpty()
    // Cards match by id, not by instance, so a reloaded copy of the same product stays
    // highlighted. With no selection, no card is selected.
    val selected = item.id == selectedProduct.value?.id
    // The outer box is taller than the card so the discount tag at TopStart can sit 12dp above the
    // card's top edge.
    Box(
        Modifier
            .height(126.dp)
            .width(108.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // indication = null turns off the press ripple; only the colour change shows the
                // selection.
                selectedProduct.value = item
                logD("selectedProduct.v ${selectedProduct.value}")
            }) {
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(116.dp)
                .width(108.dp)
                .background(
                    if (selected) Brush.linearGradient(
                        listOf(Color(0xFFFFB156), Color(0xFFFFB156), Color(0xFFFFE999))
                    ) else Brush.verticalGradient(listOf(Color(0xFF3C464F), Color(0xFF30373E))),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(12.dp)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.CenterStart
        ) {
            Column {
                Text(
                    text = "${item.productName}",
                    modifier = Modifier.padding(top = 8.dp),
                    fontSize = 12.sp,
                    maxLines = 1,
                    style = TextStyle(color = if (selected) Color(0xFF242C47) else Color.White)
                )
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // The per-day price is productPrice / day with at most two decimals and no
                    // trailing zeros. For example, 30 over 30 days shows "1" and 25 over 3 days
                    // shows "8.33". Either value being null throws a NullPointerException.
                    val format = DecimalFormat("#.##")
                    // price per day
                    Text(
                        text = format.format(item.productPrice!! / item.day?.toFloat()!!),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(color = if (selected) Color(0xFF242C47) else Color(0xFFFFD976))
                    )
                    // Moved up 3dp so the small unit text lines up with the bottom of the larger
                    // price text.
                    Text(
                        text = "元/天",
                        fontSize = 12.sp,
                        style = TextStyle(color = if (selected) Color(0xFF242C47) else Color(0xFFFFD976)),
                        modifier = Modifier
                            .offset(
                                x = 0.dp,
                                y = (-3).dp
                            )
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${item.productPrice}元  ",
                        fontSize = 14.sp,
                        color = if (selected) Color(0xFF242C47) else Colors.text_A4AFBB,
                    )
                    // toInt() truncates, so 19.9 shows as "19". A null originPrice renders as
                    // "null元".
                    Text(
                        text = "${item.originPrice?.toInt()}元",
                        fontSize = 10.sp,
                        style = TextStyle(color = if (selected) Color(0xFFC57F5F) else Colors.text_A4AFBB),
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }

        // The tag appears only when discount_text is neither null nor empty.
        if (hasDiscount)
            Box(
                modifier = Modifier
                    .height(25.dp)
                    .width(78.dp)
                    .align(Alignment.TopStart)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFFFF634E), Color(0xFFFF634E))),
                        shape = RoundedCornerShape(4.dp, 4.dp, 100.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(item.discount_text ?: "", color = Colors.white, fontSize = 12.sp)
            }
    }
}
