/*
 * Pairs a list of history items with an integer total count.
 */
package com.JALRAZO.accelerator.mode

data class ChargeHistoryData(
    val list: List<ChargeHisItem>,
    val total_count: Int
){
    /**
     * Each item keeps its product name, order number and creation time as plain strings.
     */
    data class ChargeHisItem(
        val product_name: String,
        val order_number: String,
        val created_at: String
    )
}
