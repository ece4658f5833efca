/*
 * One game list entry with a record id, game_id, name and logo string, all non-null.
 */
package com.JALRAZO.accelerator.mode

data class TransBallGamesListResp(
    val id: Int,
    val game_id: Int,
    val game_name: String,
    val game_logo: String
    )
