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
                         val gameId: Int?,
                         val gameName: String?,
                         val gameAreaId: Int?,
                         val mode: Int = 1,
                         val appType: Int = 11,

                         var sign:String="",
                         val startTime:String = (System.currentTimeMillis() / 1000).toString()

)
