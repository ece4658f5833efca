/*
 * Request carrying a required game_id, with platform_type defaulting to 1.
 */
package com.JALRAZO.accelerator.mode

data class TransBallConfigReq(
    val game_id: Int,
    val platform_type: Int = 1
)
