/*
 * Request payload listing games, each given as a name and pkg pair.
 */
package com.JALRAZO.accelerator.mode

data class ApplyGameReqData(
    val games: List<Games>
) {
    data class Games(
        val name: String,
        val pkg: String
    )
}
