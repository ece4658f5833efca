/*
 * Gathers the request fields into one data class, filling device, version and OS defaults from
 * ServiceUtils2 whenever callers omit them.
 */
package com.quatator.sockslibrary

/**
 * The node and game fields have no defaults, so callers must pass them, even as null; sign is the
 * only mutable field, starts empty, and can be set after construction.
 */
data class Socks5ReqData(val userId: String? = "",
                         val token: String? = "",
                         val channelId: String? = "",
                         val mac: String = ServiceUtils2.getAndroidId(),
                         val nodeId: Int?,
                         val nodeIp: String?,
                         val nodeName: String?,
                         val nodeMachineId: String?,
                         val version: String = ServiceUtils2.getAppVersion(),
                         val publicIp: String = "127.0.0.1",
                         val osVersion: String = ServiceUtils2.getSystemVersion(),
                         val osType: Int = 2,
                         val gameId: Int?,
                         val gameName: String?,
                         val gameAreaId: Int?,
                         val mode: Int = 1,                        //传1
                         var sign: String = ""
)
