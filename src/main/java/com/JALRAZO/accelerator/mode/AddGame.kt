/*
 * Holds one game entry whose JSON keys Gson maps through SerializedName annotations.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class AddGame(
    @SerializedName("game_id")
    val gameId:Int,
    @SerializedName("type")
    val type:String?,
    @SerializedName("status")
    val status:Int?,
)
