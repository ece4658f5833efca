/*
 * Counts OpenVPN reconnect attempts in the shared openRetryTimes and gives up on acceleration once
 * the count reaches two.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.logD
import com.quatator.openlibrary.openvpn.OpenVpnClient

/**
 * OpenVPN `onReconnecting` 回调：累加 [openRetryTimes]，达到 2 次时判定失败并停止 VPN。
 *
 * @param ip 用于日志的节点 IP。
 */
class OpenvpnReconnectingCallback(
    private val ip: String,
) : () -> Unit {

    override fun invoke() {
        logD("open reConnecting $ip")
        // The increment comes before the check, so starting from 0 the second reconnect gives 2
        // and stops; nothing here resets the counter.
        if (++openRetryTimes >= 2) {
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
            TestSpeedUtil.stopPing()
            OpenVpnClient.stopVpn()
        }
    }
}
