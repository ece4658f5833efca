/*
 * Pairs a list of ToolDataV2 entries with one integer game_id.
 */
package com.JALRAZO.accelerator.mode

data class ToolDataResultV2(
    val list:List<ToolDataV2>,
    val game_id: Int
    )
