/*
 * One config record with two ids, initial and target language strings, and an Int is_gray.
 */
package com.JALRAZO.accelerator.mode

data class TransBallConfigResp(
    val id: Int,
    val android_game_id: Int,
    val init_language: String,
    val target_language: String,
    val is_gray: Int
)
