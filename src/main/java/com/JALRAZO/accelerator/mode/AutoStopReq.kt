/*
 * Request pairing a time string with an integer op_type.
 */
package com.JALRAZO.accelerator.mode

data class AutoStopReq(
    val time: String,
    val op_type:Int
)
