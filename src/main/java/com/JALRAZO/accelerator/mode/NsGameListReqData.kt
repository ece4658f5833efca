/*
 * Paged game search request; page may be null, and page_size defaults to 50.
 */
package com.JALRAZO.accelerator.mode

data class NsGameListReqData(
    val page: Int?,
    val page_size: Int = 50,
    val search_text: String = ""
)
