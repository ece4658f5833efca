/*
 * Config record with a name, match type, room capacity and two text fields, all nullable.
 */
package com.JALRAZO.accelerator.mode

data class DuckConfigData(
    val id: Int?,
    val name: String?,
    val match_type: Int?,
    val room_cap: Int?,
    val conf: String?,
    val it_explain: String?
)
