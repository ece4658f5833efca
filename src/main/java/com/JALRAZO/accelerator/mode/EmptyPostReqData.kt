/*
 * Request body carrying only a page size, which defaults to 50.
 */
package com.JALRAZO.accelerator.mode

data class EmptyPostReqData(
    val page_size: Int = 50
)
