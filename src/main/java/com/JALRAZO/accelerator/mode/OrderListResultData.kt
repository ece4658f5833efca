/*
 * Wraps a list of entries, each holding product name, order number and creation time strings.
 */
package com.JALRAZO.accelerator.mode

data class OrderListResultData(
    val list: List<OrderHistoryData>
) {
    data class OrderHistoryData(
        val product_name: String,
        val order_number: String,
        val created_at: String
    )
}
