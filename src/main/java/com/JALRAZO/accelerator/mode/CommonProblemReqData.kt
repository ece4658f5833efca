/*
 * Request body holding an id and paging values; device defaults to 20, page starts at 1, and
 * page_size defaults to 40.
 */
package com.JALRAZO.accelerator.mode

data class CommonProblemReqData(
    val id: Int,
    val device: Int? = 20,
    val page: Int = 1,
    val page_size: Int = 40
)
