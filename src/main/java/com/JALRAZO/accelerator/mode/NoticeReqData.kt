/*
 * Asks for one page of notices of a given type, with fifty per page by default.
 */
package com.JALRAZO.accelerator.mode

data class NoticeReqData(
    val msg_type: Int,
    val page: Int,
    val page_size: Int = 50
)
