/*
 * Holds one game_pkg string in an immutable data class.
 */
package com.JALRAZO.accelerator.mode

data class ApplyBlackListResp(
    val game_pkg: String
)
