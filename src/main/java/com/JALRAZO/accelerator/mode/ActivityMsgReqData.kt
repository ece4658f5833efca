/*
 * Paging request that defaults to page 1 with 50 items.
 */
package com.JALRAZO.accelerator.mode

data class ActivityMsgReqData(
    val page: Int = 1,
    val count: Int = 50,
)
