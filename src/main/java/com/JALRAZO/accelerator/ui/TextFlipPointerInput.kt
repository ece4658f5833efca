package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import kotlin.jvm.internal.Ref

//从 CommonView.kt 中 TextFlipView 的 pointerInput 挂起块中分离
private suspend fun AwaitPointerEventScope.textFlipPointerInput(
    currentPageIndex: Ref.IntRef,
    pagerState: PagerState,
    executeChangePage: MutableState<Boolean>
) {
    // Runs until an event arrives already consumed. The coroutine stays suspended between events.
    while (true) {
        // The Initial pass delivers events here before child composables, such as the pager, can
        // react to them.
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        val currentEvent = event.changes.firstOrNull()!!
        if (currentEvent.isConsumed) {
            break
        }
        // Only the first pointer change is inspected. On press, the page shown at that moment is
        // stored.
        if (currentEvent.pressed && !currentEvent.previousPressed) {
            // 记录手指按下时的页数
            currentPageIndex.element = pagerState.currentPage
        } else if (currentEvent.changedToUpIgnoreConsumed()) {
            pagerState.currentPage
            if (currentPageIndex.element == pagerState.currentPage && pagerState.pageCount > 1) {
                // 手指抬起时没有滚动
                executeChangePage.value = !executeChangePage.value
            }
        }
    }
}
