package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.mode.Product
import com.JALRAZO.accelerator.vm.UserCenterViewModel
import com.JALRAZO.accelerator.vm.selectedProduct

// Product card; tapping it makes the product the selected one.
@Composable
fun TransBallProductItem(product: Product) {
    viewModel<UserCenterViewModel>()
    // 选中状态
    val isSelected: Boolean = product.id == selectedProduct.value?.id
    // The ripple is turned off (indication = null), so the only sign of a tap is the card's
    // background changing once selectedProduct is set. Tapping the selected card again just
    // reassigns the same product.
    Box(
        modifier = Modifier
            .clickable(
                onClick = {
                    selectedProduct.value = product
                },
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The card has a fixed 108×85 dp size. Long names or prices are not resized to fit.
        Column(
            modifier = Modifier
                .height(85.dp)
                .width(108.dp)
                .background(
                    brush = if (isSelected) {
                        // The selected card gets a light diagonal gradient and unselected cards a
                        // dark vertical one. Every text color below switches on isSelected to stay
                        // readable on that background.
                        Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFAE8AC),
                                Color(0xFFFFFCF3),
                                Color(0xFFFDE8B5)
                            )
                        )
                    } else {
                        Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF765ABC),
                                Color(0xFF383279)
                            )
                        )
                    },
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 产品名称
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(21.dp)
                    .width(91.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A missing name shows as blank text.
                    Text(
                        text = product.productName ?: "",
                        fontSize = 12.sp,
                        color = if (isSelected) Color(0xFF242C47) else Color(0xFFF1F3FF)
                    )
                }
            }
            // 实际价格和原价
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // The parentheses make toString() run on the nullable result of toInt(), so the
                // price is shown without any fractional part.
                Text(
                    text = (product.productPrice?.toInt()).toString(),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Justify,
                    modifier = Modifier
                        .offset(y = 4.dp),
                    style = TextStyle(
                        fontWeight = FontWeight.Bold
                    ),
                    color = if (isSelected) Color(0xFF683600) else Color(0xFFFFDF8D)
                )
                Text(
                    text = "元",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (isSelected) Color(0xFF683600) else Color(0xFFFFDF8D)
                )
                // originPrice is interpolated as it is, without toInt(), so its format can differ
                // from the current price shown before it.
                Text(
                    text = "${product.originPrice}元",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.LineThrough, // 中划线
                    color = if (isSelected) Color(0xFF683600) else Color(0xFF768292)
                )
            }
        }
    }
}
