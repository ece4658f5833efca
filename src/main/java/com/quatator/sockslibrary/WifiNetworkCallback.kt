/*
 * Tracks the Wi‑Fi network for Tun2SocksJni. Availability stores the network and its reflected
 * netId string, and loss sets the network to null. Each callback then invokes onNetWorkChanged so
 * dependent code can react.
 */
package com.quatator.sockslibrary

import android.net.ConnectivityManager
import android.net.Network

class WifiNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        Tun2SocksJni.wifiNetId = Tun2SocksJni.netId.get(network).toString()
        Tun2SocksJni.networkwifi = network
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Tun2SocksJni.networkwifi = null
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Tun2SocksJni.onNetWorkChanged?.invoke()
    }
}
