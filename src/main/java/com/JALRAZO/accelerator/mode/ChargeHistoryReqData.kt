/*
 * Request paging values, defaulting to page 1 with 50 entries per page.
 */
package com.JALRAZO.accelerator.mode

data class ChargeHistoryReqData(
    val page: Int = 1,
    val page_size: Int = 50
)
