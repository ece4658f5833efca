package com.JALRAZO.accelerator.mode

/**
 * 游戏节点返回
 */
data class GameServerResp(val game_id:Int,val game_type:Int,val info:Int = 0,var mode:String = "socks", var user_id:String = "")
