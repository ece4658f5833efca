/*
 * Response carrying a single time value, kept as a string.
 */
package com.JALRAZO.accelerator.mode

data class AutoStopResp(
    val time: String
)
