/*
 * Tears down an OpenVPN session when it stops. It flags the stop, halts ping testing, hands the
 * node IP to handleNode, closes the notification and sets the failed state. It then sends a finish
 * event that carries the session length and the average ping.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.closeAccNotification
import com.JALRAZO.accelerator.util.logD

/**
 * OpenVPN `onStopped` 回调：停止测速、处理节点、关闭通知、置为失败状态并上报结束埋点。
 *
 * @param ip 节点 IP，交给 [handleNode] 并用于日志。
 */
class OpenvpnStoppedCallback(
    private val ip: String,
) : () -> Unit {

    override fun invoke() {
        logD("open onStopped $ip")
        accStopped = true
        TestSpeedUtil.stopPing()
        handleNode(ip)
        closeAccNotification()
        accState.value = AccState.Fail
        // ACCtimes comes from accTime, which OpenvpnTimeCallback updates on each tick; a null game
        // detail sends "null" for the game fields; selectServer.value must be non-null here.
        addSensorsEventV2(
            "APPAcc_finish",
            mapOf(
                "gameid" to accGameDetail?.game_info?.game_id.toString(),
                "mode" to UserInfo.accMode.toString(),
                "type" to "当次停止加速上报",
                "gamename" to accGameDetail?.game_info?.game_name.toString(),
                "gametype" to (if (accGameDetail == null) null else accGameDetail?.game_info?.game_type).toString(),
                "gameserver" to selectServer.value!!.zh_name,
                "ACCtimes" to "${accTime.value}",
                "delay" to TestSpeedUtil.averagePing.toString()
            )
        )
    }
}
