/*
 * Records one game and server with an expiry; os defaults to "android".
 */
package com.JALRAZO.accelerator.mode

data class IndependentIpHistoryData(
    val game_name: String?,
    val server_name: String?,
    val os: String? = "android",
    val expires_time: String?
)
