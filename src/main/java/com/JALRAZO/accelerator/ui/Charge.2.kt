package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.JALRAZO.accelerator.mode.ChargeHistoryData
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.util.copeStr2Clipboard
import com.JALRAZO.accelerator.util.toast

// Draws a single order history card: product name, payment result, payment time,
// order number and a copy action.
@Composable
private fun orderHistoryItem(item: ChargeHistoryData.ChargeHisItem) {

    // The background comes before the padding, so the 16dp inset sits inside the rounded card;
    // swapping the two would shrink the card to the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Colors.cardItemBgColor, shape = RoundedCornerShape(12.dp))
            .padding(16.dp)
        ) {
        val style = TextStyle(color = Colors.text_gray, fontSize = 14.sp)
        val contentStyle = TextStyle(color = Colors.text_F1F3FF, fontSize = 14.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "商品名称：", style = style)
            Text(text = "${item.product_name}", style = contentStyle)

        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "支付结果：", style = style)
            // This text is fixed and reads no field of item, so every listed order shows as paid.
            Text(text = "支付成功", style = contentStyle)
        }


        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "支付时间：", style = style)
            Text(text = "${item.created_at}", style = contentStyle)
        }

        Spacer(
            modifier = Modifier.height(0.5.dp).background(Colors.textColorPurple)
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "订单编号：", style = style)
            Text(text = "${item.order_number}", style = contentStyle)
            // The weight takes up all leftover row width, pushing the copy action to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(text = "复制", modifier = Modifier.clickable {
                //拷贝订单编号
                copeStr2Clipboard("${item.order_number}")
                // Shown after every tap, as the copy returns nothing to check.
                toast("复制成功!")

            }, style = TextStyle(color = Colors.textColorPurple, fontSize = 14.sp))
        }

    }

}
