/*
 * Pairs a page number with a page size for a paged order-list request.
 */
package com.JALRAZO.accelerator.mode

data class OrderListReqData(
    val page: Int,
    val page_size: Int
)
