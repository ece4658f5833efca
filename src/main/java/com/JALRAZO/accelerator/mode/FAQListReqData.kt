/*
 * Request holding page number, page size and device, defaulting to 1, 40 and 20.
 */
package com.JALRAZO.accelerator.mode

data class FAQListReqData(
    val page: Int = 1,
    val page_size: Int = 40,
    val device: Int = 20
)
