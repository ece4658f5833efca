/*
 * Waits three seconds, scrolls the text pager one page forward with wraparound, then flips the
 * shared boolean state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

//从 CommonView.kt 中 TextFlipView 的自动轮播协程中分离
private suspend fun textFlipAutoPlay(
    pagerState: PagerState,
    autoPlayKey: MutableState<Boolean>
) {
    delay(3000)  // 每3秒切换一页
    // The guard keeps an empty pager from reaching a modulo by zero.
    if (pagerState.pageCount > 0) {
        val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
        pagerState.animateScrollToPage(nextPage)
    }
    autoPlayKey.value = !autoPlayKey.value
}
