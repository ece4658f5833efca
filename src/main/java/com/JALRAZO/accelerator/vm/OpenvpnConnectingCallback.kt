package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.logD

/**
 * OpenVPN `onConnecting` 回调：仅打印日志。
 *
 * @param ip 用于日志的节点 IP。
 */
class OpenvpnConnectingCallback(
    private val ip: String,
) : () -> Unit {

    override fun invoke() {
        // This only logs. Connection state and progress are left untouched.
        logD("open onConnecting $ip")
    }
}
