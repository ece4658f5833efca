/*
 * Suspends while the pager jumps, unanimated, back to its first page.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.pager.PagerState

class GameListTabScrollLambda(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(0)
    }
}
