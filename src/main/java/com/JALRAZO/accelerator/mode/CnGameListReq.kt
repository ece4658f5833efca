/*
 * Paging request whose platform defaults to "android", page to 1 and size to 50, while home_type
 * must always be given.
 */
package com.JALRAZO.accelerator.mode

data class CnGameListReq(
    val platform: String = "android",
    var page: Int = 1,
    var page_size: Int = 50,
    var home_type: Int
)
