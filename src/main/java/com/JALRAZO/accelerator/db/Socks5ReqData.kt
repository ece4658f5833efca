package com.JALRAZO.accelerator.db

import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.getAndroidId
import com.JALRAZO.accelerator.util.getSystemVersion
import com.JALRAZO.accelerator.util.getVersionName

/**
 * Socks5请求参数
 */
data class Socks5ReqData(val userId: String? = UserInfo.userId,
                         val token: String? = UserInfo.token,
                         val channelId: String? = "test",
                         val mac: String = getAndroidId(),
                         /**
                          *节点ID
                          */
                         val nodeId: Int?,
                         /**
                          *节点ip
                          */
                         val nodeIp: String?,
                         val nodeName: String?,
                         val nodeMachineId: String?,
                         val version: String = getVersionName(),
                         val publicIp: String = "127.0.0.1",
                         val osVersion: String = getSystemVersion().toString(),
                         val osType: Int = 2,
                         var gameId: Int? = null,
                         var gameName: String? = null,
                         var gameAreaId: Int? = null,
                         var mode: Int = 1,
                         val appType: Int = 11,

                         var sign:String="",
                         val startTime:String = (System.currentTimeMillis() / 1000).toString()

) {
    /**
     * The node as the accelerate flow names it: id, ip, name and host name become nodeId, nodeIp,
     * nodeName and nodeMachineId. The request and its sign keep the field names above.
     */
    constructor(id: Int?, ip: String?, name: String?, hostName: String?) :
            this(nodeId = id, nodeIp = ip, nodeName = name, nodeMachineId = hostName)

    // Other names for the game fields; they have no field of their own.
    var game_id: Int? get() = gameId; set(value) { gameId = value }
    var game_name: String? get() = gameName; set(value) { gameName = value }
    var serverId: Int? get() = gameAreaId; set(value) { gameAreaId = value }
    var accelType: Int get() = mode; set(value) { mode = value }
}
