/*
 * Heartbeat request body reporting whether acceleration is on, false by default.
 */
package com.JALRAZO.accelerator.mode

data class SpeedHeartBeatReq(
    val isAccelerating: Boolean = false
)
