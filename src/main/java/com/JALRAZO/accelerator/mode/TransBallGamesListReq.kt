/*
 * Request whose only field, platform_type, defaults to 1 when omitted.
 */
package com.JALRAZO.accelerator.mode

data class TransBallGamesListReq(
    val platform_type: Int = 1
    )
