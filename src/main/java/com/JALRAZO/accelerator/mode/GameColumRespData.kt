package com.JALRAZO.accelerator.mode

/* 栏目实体模型 */
data class GameColumRespData(
    val id: Int,
    val title: String? = "",
    val games: List<ServerData>,
    val show_type: Int
)
