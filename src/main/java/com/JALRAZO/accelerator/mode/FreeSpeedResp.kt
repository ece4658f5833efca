/*
 * Response carrying a free-period flag and its string, two ad counters and an ad mode.
 */
package com.JALRAZO.accelerator.mode

data class FreeSpeedResp(
    val is_free_period: Boolean,
    val ad_cnt: Int,
    val ad_total: Int,
    val free_period: String,
    val ad_mode: Int
)
