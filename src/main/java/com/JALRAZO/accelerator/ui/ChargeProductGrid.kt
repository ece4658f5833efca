/*
 * Fills a lazy grid with one TequanItem per entry of shouyoutequanList, built from the entry's
 * title, subTitle and icon; chargeProductGridContent applies it to the receiving grid scope.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope

private object ChargeProductGrid : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // The item count is read once, when the grid content is built, and the null key and span
        // arguments leave the grid to use position-based keys and single-cell spans.
        lazyGridScope.items(shouyoutequanList.size, null, null) { index ->
            val item = shouyoutequanList[index]
            TequanItem(
                item.title,
                item.subTitle,
                item.icon
            )
        }
    }
}

/**
 * The privileges grid of ChargeProductView: one TequanItem per shouyoutequanList entry.
 */
internal fun LazyGridScope.chargeProductGridContent() = ChargeProductGrid(this)
