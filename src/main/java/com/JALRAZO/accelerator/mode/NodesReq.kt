/*
 * Asks for the nodes of several area servers for one game and acceleration mode.
 */
package com.JALRAZO.accelerator.mode

import com.JALRAZO.accelerator.user.UserInfo

data class NodesReq(
    val area_server_ids: MutableList<Int>,
    var user_id: String = UserInfo.userId,
    var game_mode:Int = 0,//加速模式
    var game_id :Int//加速的游戏ID
)
