/*
 * Starts the acceleration service once credentials arrive, choosing the Socks5 or OpenVPN starter
 * by the shared useSocks5 flag and using the node IP held in nodeIp. Both are Ref holders, so the
 * values used are the ones current when invoke runs, not at construction.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.ServerData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 拿到账号密码后启动加速服务：先把进度置为 `900f`、步骤置为 `3`，
 * 再按 [useSocks5] 选择 [startVpnService] 或 [startOpenvpnService]。
 */
class StartAccSocksCallback(
    private val useSocks5: Ref.BooleanRef,
    private val nodeIp: Ref.ObjectRef<String>,
    private val gameData: ServerData,
) : suspend (CoroutineScope, String, String) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, user: String, pwd: String) {
        currentProgress = 900f
        currentStep = 3
        if (useSocks5.element) {
            // The target package is chosen in order: isFake gives "com.a.b"; otherwise an empty or
            // null game_url uses the game's own package, and a non-empty game_url uses
            // "com.JALRAZO.accelerator".
            startVpnService(
                nodeIp.element,
                user, pwd,
                if (isFake) "com.a.b"
                else if (gameData.game_url.isNullOrEmpty()) gameData.game_package ?: "" else "com.JALRAZO.accelerator",
                gameData.game_id, isFake,
                gameData.is_speed_gp == 1
            )
        } else {
            currentProgress = 900f
            currentStep = 3
            // Here a missing game_package becomes "", as in the Socks5 branch above.
            startOpenvpnService(
                nodeIp.element,
                pwd, user,
                if (isFake) "com.a.b"
                else if (gameData.game_url.isNullOrEmpty()) gameData.game_package ?: "" else "com.JALRAZO.accelerator",
                gameData.game_id
            )
        }
    }
}
