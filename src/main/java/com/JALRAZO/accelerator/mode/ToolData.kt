/*
 * Holds one tool entry with all-nullable fields; title and url default to empty, pos and id to -1.
 */
package com.JALRAZO.accelerator.mode

data class ToolData(
    val tool_type:Int?,
    val tool_title: String?,
    val icon_url: String?,
    val context: String?,
    val context2: String?,
    val title: String? = "",
    val url: String? = "",
    val pos: Int? = -1,
    val id: Int? = -1
    )
