/*
 * Provides the item content for the order history lazy list: each index is drawn by
 * orderHistoryItem using the matching ChargeHisItem.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.JALRAZO.accelerator.mode.ChargeHistoryData

private class OrderHistoryItemContent(
    private val items: List<ChargeHistoryData.ChargeHisItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        orderHistoryItem(items[index])
    }
}
