/*
 * Turns a per-item contentType lambda into the index-based form that lazy lists take, looking up
 * each index in items.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.ChargeHistoryData

private class OrderHistoryContentType(
    private val contentType: (ChargeHistoryData.ChargeHisItem) -> Any?,
    private val items: List<ChargeHistoryData.ChargeHisItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
