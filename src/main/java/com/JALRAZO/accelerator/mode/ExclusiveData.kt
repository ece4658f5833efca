/*
 * Record of game name, icon, server name and expiry text, all required and non-null.
 */
package com.JALRAZO.accelerator.mode

data class ExclusiveData(
    val game_name: String,
    val game_icon: String,
    val server_name: String,
    val expire_time: String
)
