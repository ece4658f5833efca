/*
 * Asks for one game's details; platform and bt have defaults, and game_id stays mutable.
 */
package com.JALRAZO.accelerator.mode

data class GameDetailReq(
    var game_id:Int,
    val platform:String = "android",
    val bt:Int = 2,
)
