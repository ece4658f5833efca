/*
 * Handles a completed OpenVPN connection by stamping the success time, starting the notification
 * and ping test, and setting progress and state to success. It then sends a process event with
 * result "1", built from shared globals rather than its own state.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.initAccNotification
import com.JALRAZO.accelerator.util.logD

/**
 * OpenVPN `onConnected` 回调：记录成功时间、开启通知与测速、置为成功状态并上报埋点。
 *
 * @param ip 用于日志的节点 IP。
 */
class OpenvpnConnectedCallback(
    private val ip: String,
) : () -> Unit {

    override fun invoke() {
        lastAccSuccessTime = System.currentTimeMillis()
        // Requires MainActivity.mainActivity to be set, because it is force-unwrapped.
        initAccNotification(MainActivity.mainActivity!!)
        TestSpeedUtil.startPing(false)
        // Raises progress from the 900f set by StartAccSocksCallback when the service started.
        currentProgress = 1000f
        accState.value = AccState.Success
        logD("open onConnected $ip")
        // A missing game detail sends the string "null" in each game field, and selectServer.value
        // must be non-null here.
        addSensorsEventV2(
            "APPAcc_Process",
            mapOf<String, Any>(
                "mode" to UserInfo.accMode,
                "gameid" to accGameDetail?.game_info?.game_id.toString(),
                "gameName" to accGameDetail?.game_info?.game_name.toString(),
                "gametype" to (if (accGameDetail == null) null else accGameDetail?.game_info?.game_type).toString(),
                "gameserver" to selectServer.value!!.zh_name,
                "localnode" to "",
                "result" to "1"
            )
        )
    }
}
