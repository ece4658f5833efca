/*
 * Holds one speed-test upload: node, game and network-mode fields plus a list of per-test results,
 * with identity and timestamps filled in by defaults.
 */
package com.JALRAZO.accelerator.mode

import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.transToTimeStamp

/**
 * user_id and create_date defaults are read each time an instance is built; test_speed_result is
 * var, so the list can be replaced later.
 */
data class TestSpeedUploadData(
    val os:String = "android",
    val node_name:String,
    val node_ip:String,
    val game_name:String,
    val net_mode:String,
    val user_id: String = UserInfo.userId,
    val create_date:String = System.currentTimeMillis().transToTimeStamp(),
    var test_speed_result: List<TestSpeedResult>
    ){
    /**
     * Each result stamps its own time when constructed; trace_route stays -1 unless passed.
     */
    data class TestSpeedResult(
        val one:Int,
        val two:Int,
        val time: String = System.currentTimeMillis().transToTimeStamp(),
        val trace_route: Int= -1
    )
}
