package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.user.accListBannerList

@Composable
private fun gameActivity(activityList: List<ToolData>) {
    // 使用滚动文字组件
    TextFlipView(activityList, modifier = Modifier)
}

@Composable
fun AccTopBanner() {
    // Reading the collected value here recomposes the banner whenever accListBannerList emits a
    // new list.
    val bannerList = accListBannerList.collectAsState().value
    // The empty clickable with no indication takes taps anywhere in this 126dp area without a
    // ripple and without running any action.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .height(126.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {})
    ) {
        BannerPicView(bannerList)
    }
}
