/*
 * Handles the VPN client stopping. It processes the node for ip, marks acceleration stopped and
 * failed, stops pinging and closes the notification. Last, it sends a finish event with game,
 * mode, server, accumulated time and average ping.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.closeAccNotification

class VpnStoppedAction(private val ip: String) : () -> Unit {
    override fun invoke() {
        handleNode(ip)
        //加速结束
        accStopped = true
        addBuriedPointEvent("boost_result", "加速停止")
        TestSpeedUtil.stopPing()
        closeAccNotification()
        accState.value = AccState.Fail
        // selectServer.value must be non-null, or the !! throws. Null game info fields are sent as
        // the string "null".
        addSensorsEventV2(
            action = "APPAcc_finish",
            pMap = mapOf(
                "gameid" to (accGameDetail?.game_info?.game_id).toString(),
                "mode" to UserInfo.accMode.toString(),
                "type" to "当次停止加速上报",
                "gamename" to (accGameDetail?.game_info?.game_name).toString(),
                "gametype" to (accGameDetail?.game_info?.game_type).toString(),
                "gameserver" to selectServer.value!!.zh_name,
                "ACCtimes" to accTime.value.toString(),
                "delay" to TestSpeedUtil.averagePing.toString()
            )
        )
    }
}
