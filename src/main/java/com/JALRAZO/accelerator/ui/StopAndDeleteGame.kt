/*
 * Removes the currently accelerated game from the acceleration list database, then stops the VPN
 * service.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.vm.accGameId
import com.JALRAZO.accelerator.vm.stopVpnService

/**
 * 先从数据库里面删除游戏, 然后停止VPN服务
 */
private suspend fun stopAndDeleteGame() {
    // If the DAO or the row for accGameId is missing, deletion is skipped but the VPN still stops.
    gameAccListDao()?.getGameById(accGameId.value)?.let {
        gameAccListDao()?.delete(it)
    }
    stopVpnService()
}
