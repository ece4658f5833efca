/*
 * Wraps a list of gift records, each with cdkey, item name and times.
 */
package com.JALRAZO.accelerator.mode

data class PubgMyGiftListData(
    val list: List<PubgGift>
) {
    data class PubgGift(
        val cdkey: String,
        val time_value: Int,
        val item_name: String,
        val create_time: String
    )
}
