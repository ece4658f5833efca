package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.vm.AccViewModel

@Composable
fun RowScope.SpeedTestItemView(viewType: Int) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every item in
    // the same owner reads the same ping values.
    val vm: AccViewModel = viewModel()
    val title = when (viewType) {
        1 -> "直连延迟"
        2 -> "加速延迟"
        3 -> "丢包率"
        else -> ""
    }
    // Only types 1 and 2 read live values; type 3 and any other type always show the fixed text 0.
    // toInt drops any fraction, so a ping of 23.9 shows as 23.
    val valueStr = when (viewType) {
        1 -> "${vm.beforePing.value.toInt()}"
        2 -> "${vm.afterPing.value.toInt()}"
        else -> "0"
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // offset moves only the drawn text down 3dp, not its layout bounds, so the Row's
            // bottom alignment with the dot is unchanged.
            Text(text = title, modifier = Modifier.offset(y = 3.dp), style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // Types other than 1 and 2 keep a transparent dot so the title row has the same width
            // in every item.
            Spacer(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(6f.dp)
                    .background(
                        color = if (viewType == 1) Colors.textRed else if (viewType == 2) Colors.textGreen else androidx.compose.ui.graphics.Color.Transparent,
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
        Row(modifier = Modifier.padding(top = 16.dp), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
            Text(text = valueStr, modifier = Modifier.padding(end = 4.dp), textAlign = TextAlign.End, style = TextStyle(color = Colors.text_F1F3FF, fontSize = 17.sp))
            if (viewType == 1) {
                Text(text = "ms", color = Colors.text_F1F3FF, fontSize = 12.sp)
            } else if (viewType == 2) {
                Text(text = "ms", color = Colors.text_F1F3FF, fontSize = 12.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.mipmap.ic_acc_arrow_up), contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(9.dp)
                        .offset(x = 0.dp, y = (-3).dp)
                )
            } else {
                // This branch covers every type other than 1 and 2, not just 3.
                Text(text = "%", color = Colors.text_F1F3FF, fontSize = 12.sp)
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(9.dp)
                        .offset(x = 0.dp, y = (-3).dp),
                    painter = painterResource(R.mipmap.ic_acc_arrow_up),
                )
            }
        }
    }
}
