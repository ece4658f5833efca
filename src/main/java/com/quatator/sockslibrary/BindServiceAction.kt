package com.quatator.sockslibrary

import android.content.Context
import android.content.Intent

object BindServiceAction : () -> Unit {
    override fun invoke(){

        // Does nothing while application is null. serviceConnection must already be set, or !!
        // throws.
        SocksClient.application?.let {
            val service = Intent(
  it, Socks5VpnService::class.java
            ).setAction("vpn_bind")
            it.bindService(
                service,
         SocksClient.serviceConnection!!, Context.BIND_IMPORTANT
            )
        }
    }
}
