package com.quatator.sockslibrary

import kotlinx.coroutines.delay

/**
 * 关闭socket
 */
suspend fun Socks5VpnService.shutdownSocket() {
    // 给设备发起断开连接的命令
    sendMsgCmd(byteArrayOf(0x2a.toByte(), 0x01.toByte()), false)
    // The flag is set before the channel closes so that senders see shutdown in progress.
    isClosing = true
    sendChannel.close()
    // The pause gives the disconnect command a moment to go out before the socket closes.
    delay(100)
    try {
        // If any shutdown call throws, the remaining shutdown calls are skipped.
        socket?.shutdownInput()
        socket?.shutdownOutput()
    } catch (e:Exception){

        e.message?.let { DeviceInfo.logMessage(it,"quatator") }
    } finally {
        try {
            socket?.close()
        } catch (e:Exception){
            e.message?.let { DeviceInfo.logMessage(it,"quatator") }
        }
        socket = null
    }

}
