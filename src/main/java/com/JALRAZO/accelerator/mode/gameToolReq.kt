package com.JALRAZO.accelerator.mode

/**
 * Holds a list of game ids and an os string that defaults to android.
 */
data class gameToolReq(val game_id: List<Int>, val os:String ="android")
