/*
 * Tracks a cellular network for Tun2SocksJni. When one becomes available it stores the network and
 * its reflected netId, when it is lost it clears the stored network, and every event then fires
 * onNetWorkChanged.
 */
package com.quatator.sockslibrary

import android.net.ConnectivityManager
import android.net.Network

class CellularNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Tun2SocksJni.ggggNetId = Tun2SocksJni.netId.get(network).toString()
        Tun2SocksJni.network4g = network
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Tun2SocksJni.network4g = null
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }
}
