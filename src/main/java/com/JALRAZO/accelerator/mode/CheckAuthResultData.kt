/*
 * Carries a Long timestamp with integer code and speed_time fields.
 */
package com.JALRAZO.accelerator.mode

data class CheckAuthResultData(
    val timestamp: Long,
    val code: Int,
    val speed_time: Int
)
