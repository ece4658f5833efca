package com.quatator.sockslibrary

import com.quatator.sockslibrary.DeviceInfo.logMessage

/**
 * Thread body of the native engine. runTun2Socks blocks while the tunnel runs; once it returns,
 * statusLiveData gets 1, which ServiceRestartRunnable reads as "the engine has stopped".
 */
class Tun2SocksRunnable(private val args: List<String>) : () -> Unit {
    override fun invoke() {
        Tun2SocksJni.runTun2Socks(args.toTypedArray())
        "tun2socks exited".logMessage("SocksVpn")
        Socks5VpnService.service?.statusLiveData?.postValue(1)
    }
}
