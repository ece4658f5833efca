/*
 * Holds remaining seconds as a Float, an expiry string and an integer switch state.
 */
package com.JALRAZO.accelerator.mode

data class VipTimeRemainRespData(
    val remain_second: Float,
    val expire_time: String,
    val switch_state: Int
)
