/*
 * A lazy-list header that draws a gradient membership card showing the account phone text, a VIP
 * badge, an expiry time and a link to order history. It reads UserInfo and isVip during
 * composition. The three children overlap in one Box and are placed by their own alignments. The
 * only control path out is the link, which navigates through the injected NavHostController.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.isVip
import com.JALRAZO.accelerator.util.getHideStr
import com.JALRAZO.accelerator.util.transToTimeDay

@ExperimentalFoundationApi
class ChargeStickyHeader(private val navController: NavHostController) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Order matters here: the top and 16dp horizontal paddings come before background, so they
        // act as outer margins outside the rounded gradient, while the final 18dp horizontal
        // padding insets the content inside it.
        val modifier = Modifier
        .padding(top = 10.dp)
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(85.dp)
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    Color(0xFF2F363E),
                    Color(0xFF20262C)
                )
            ),
            shape = RoundedCornerShape(12.dp)
        )
        .padding(horizontal = 18.dp)
        // Box stacks its children, so the phone text sits at the top left, the badge row at the
        // bottom left and the history link at the centre right, all within the 85dp card.
        Box(modifier, contentAlignment = Alignment.TopStart) {
            Text(
                text = UserInfo.phone.getHideStr(),
                modifier = Modifier.padding(top = 16.dp),
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Row(modifier = Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.BottomStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // The badge image and the expiry text both branch on this same vip.value.
                val vip = isVip
                Image(
                    painter = if (vip.value) {
                        painterResource(id = R.mipmap.ic_vip)
                    } else {
                        painterResource(id = R.mipmap.ic_not_vip)
                    }, "",
                    modifier = Modifier
                        .width(47.dp)
                        .height(20.dp)
                )
                if (vip.value) {
                    // Expiry is counted from the current start time, or from now if none is set
                    val now =
                        if (UserInfo.nowStartTime == 0L) System.currentTimeMillis() else UserInfo.nowStartTime
                    // phoneTime is treated as minutes and converted to milliseconds; for example,
                    // 90 gives 90 × 60 × 1000 = 5,400,000 ms after now. The 60L operand makes the
                    // product Long, so it cannot overflow Int.
                    val time = now + UserInfo.phoneTime * 60L * 1000L
                    // The formatted time is followed by the suffix meaning "expires" and led by
                    // two spaces that separate it from the badge.
                    Text(text = "  ${time.transToTimeDay()}到期", color = Color(0xFFB9C3D3), fontSize = 13.sp)
                }
            }
            Text(
                text = "历史订单>",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // The "chargeHis" route must exist in the NavHost graph, or navigate
                        // throws IllegalArgumentException.
                        navController.navigate("chargeHis")
                    },
                style = TextStyle(color = Colors.white, fontSize = 12.sp)
            )
        }
    }

}
