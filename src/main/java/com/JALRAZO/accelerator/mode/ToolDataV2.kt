/*
 * Holds one tool entry with every field nullable, where the trailing string fields default to
 * empty and jump_type and game_id default to -1 when omitted.
 */
package com.JALRAZO.accelerator.mode

data class ToolDataV2(
    val tool_type: Int?,
    val icon_list: String?,
    val language: String?,
    val tool_name: String?,
    val title: String?,
    val sourceCof: String? = "",
    val sinicizedCof: String? = "",
    val game_path: String? = "",
    val game_path_uri: String? = "",
    val work_url: String? = "",
    val param: String? = "",
    val jump_type: Int? = -1,
    val game_id: Int? = -1
)
