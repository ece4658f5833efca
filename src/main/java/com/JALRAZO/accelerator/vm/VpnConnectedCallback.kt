/*
 * Handles a completed Socks5 connection by stamping the success time, starting ping testing and
 * setting progress and state to success. It then logs a buried-point event and a process event,
 * and starts the notification last.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.initAccNotification

/**
 * Socks5 `onConnected` 回调：记录成功时间、开启测速、置为成功状态、上报埋点并开启通知。
 *
 * @param ip 节点 IP，用于拼接埋点内容。
 * @param name Socks5 用户名，用于拼接埋点内容。
 * @param pass Socks5 密码，埋点中不输出明文。
 */
class VpnConnectedCallback(
    private val ip: String,
    private val name: String,
    private val pass: String,
) : () -> Unit {

    override fun invoke() {
        lastAccSuccessTime = System.currentTimeMillis()
        TestSpeedUtil.startPing(false)
        currentProgress = 1000f
        accState.value = AccState.Success
        // The text joins the game name, server name, mode label (accMode 1 gives "双通道模式", any
        // other value "普通模式"), IP and user name, while the password is always written as "***".
        addBuriedPointEvent(
            "boost_result", "加速成功", "socks5 --${accGameDetail?.game_info?.game_name}--${selectServer.value?.zh_name}" +
                    "${if (UserInfo.accMode == 1) "双通道模式" else "普通模式"}--$ip--name : $name --pass : ***"
        )
        // selectServer.value must be non-null here, unlike the null-tolerant read just above.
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
        // Requires MainActivity.mainActivity to be set.
        initAccNotification(MainActivity.mainActivity!!)
    }
}
