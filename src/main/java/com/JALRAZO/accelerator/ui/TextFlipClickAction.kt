/*
 * Click callback that runs gameToolItemClick with the navigation controller on the tool entry at
 * the pager's current page.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.util.gameToolItemClick

//从 CommonView.kt 中 TextFlipView 的 onClick Lambda 表达式中分离
private class TextFlipClickAction(
    private val data: List<ToolData?>,
    private val pagerState: PagerState,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The page is read at click time, and a null entry throws.
        data[pagerState.currentPage]!!.gameToolItemClick(navController)
    }
}
