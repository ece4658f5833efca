/*
 * Turns a per-item key lambda into an index-to-key function for the order history list, reading
 * items at each index.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ChargeHistoryData

private class OrderHistoryKey(
    private val key: (ChargeHistoryData.ChargeHisItem) -> Any?,
    private val items: List<ChargeHistoryData.ChargeHisItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
