/*
 * Search query with a keyword, platform defaulting to "android", and paging that can be changed
 * later, starting at page 1 with 50 per page.
 */
package com.JALRAZO.accelerator.mode

data class SearchGameReq(
    val keyword: String,
    val platform: String = "android",
    var page: Int = 1,
    var page_size: Int = 50
) {
}
