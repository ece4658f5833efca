/*
 * Holds a total count plus entries, each with id, device, column name, tips and url.
 */
package com.JALRAZO.accelerator.mode

/**
 * 帮助中心
 * */
data class FAQListRespData(val count: Int, val list: List<ListData>) {
    data class ListData(
        val id: Int, val device: Int, val columns_name: String,
        val tips: String, val url: String
    )
}
