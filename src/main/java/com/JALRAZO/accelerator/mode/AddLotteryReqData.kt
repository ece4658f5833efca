/*
 * Wraps a single integer source_type in an immutable data class.
 */
package com.JALRAZO.accelerator.mode

data class AddLotteryReqData (
    val source_type: Int
)
