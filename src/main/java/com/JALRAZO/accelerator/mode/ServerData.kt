/*
 * Holds one game's record and its nested list of Server entries as plain data classes; any field
 * not passed to a constructor takes the default shown.
 */
package com.JALRAZO.accelerator.mode

/**
 * Every constructor property, including the var ones such as servers, lastAcTime and isDelete,
 * takes part in the generated equals, hashCode and copy. Changing a var after the instance is
 * stored in a hash-based collection therefore changes its hash, and copy shares the same servers
 * list.
 */
data class ServerData(
    val game_id: Int,
    val game_name: String? = "",
    val game_package: String? = "",
    val game_icon: String? = "",
    val game_url: String? = "",
    var is_appointment: Boolean = false,
    val game_type: Int = 2,
    var servers: MutableList<Server>? = mutableListOf(),
    var lastAcTime: Long = 0,
    var isDelete: Int = 0,
    //游戏版本
    val game_version: GameVersion? = null,
    val home_type: Int = 0,
    val game_status: Int = 0,
    val domain_confuse: Int = 10,
    val up_stream: Int = 600,
    val down_stream: Int = 600,
    val udp_size: Int = 1500,
    val node_priority: Int = 0,
    val is_need_google_servers: Int = 0,
    val is_speed_gp: Int = 1,
    val is_free: Int = 0,
    val game_cover_url: String = "",
    var activityList: List<ToolData>? = null,
    var toolData: List<ToolDataV2>?=null
) {

    /**
     * isSelected is mutable and counts toward equality, so two otherwise identical servers compare
     * unequal once only one is selected.
     */
    data class Server(
        val en_name: String,
        val id: Int,
        val is_vip: Int,
        val remark: String,
        val speed_ip: String,
        val icon: String,
        val speed_ips: List<String>,
        val zh_name: String,
        var is_independent: Boolean? = false,
        var is_own: Boolean? = false,
        var isSelected: Boolean = false
    )
}
