package com.quatator.openlibrary.openvpn

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quatator.openlibrary.PollingHandler
import com.quatator.openlibrary.openvpn.core.OpenVpnEngine
import com.quatator.openlibrary.openvpn.core.ProfileManager

internal fun postDelay(delay:Long,r:() -> Unit){
    val handle = Handler(Looper.getMainLooper())
    handle.postDelayed({
        r.invoke()
    },delay)
}

object OpenVpnManager {
    private const val TAG = "openvpn"

    /**
     * Default client config, used when no credentials are given. Its remote is a placeholder:
     * startOpenVpn puts the chosen node in its place.
     */
    val client: String = "client\n" +
            "dev tun\n" +
            "proto udp\n" +
            "remote openvpn.example.com 1194\n" +
            "resolv-retry infinite\n" +
            "nobind\n" +
            "persist-key\n" +
            "persist-tun\n" +
            "remote-cert-tls server\n" +
            "verb 3\n"

    // The callback of the current run; states of an earlier run are dropped.
    @Volatile
    private var statusCallback: OpenVpnClient.StatusCallback? = null
    private var timer: PollingHandler? = null

    fun initOpenVpn(app: Application) {
        // loads the saved profiles
        getPM(app)
    }

    fun getPM(context: Context): ProfileManager? = ProfileManager.getInstance(context)

    /**
     * Stops the running VPN; otherwise hands a new StatusCallback to callback and starts profile.
     */
    fun startOrStopVPN(
        profile: VpnProfile?,
        context: Context,
        callback: (OpenVpnClient.StatusCallback) -> Unit
    ) {
        if (OpenVpnEngine.isRunning()) {
            stopOpenVpn()
            return
        }
        if (profile == null) return
        val status = OpenVpnClient.StatusCallback()
        callback(status)
        statusCallback = status
        Utils.logD("start ${profile.mServerName}", TAG)
        OpenVpnEngine.start(context, profile) { onStateChanged(status, it) }
    }

    fun stopOpenVpn() {
        OpenVpnEngine.stop()
    }

    // The time ticker of the dropped callback stops on its next tick.
    fun removeCallBack() {
        statusCallback = null
    }

    // Runs on the main thread. onTimeChange gets the seconds since the connection was made.
    private fun onStateChanged(status: OpenVpnClient.StatusCallback, state: OpenVpnEngine.State) {
        Utils.logD("state : $state", TAG)
        if (status !== statusCallback) return
        when (state) {
            OpenVpnEngine.State.CONNECTING -> status.onConnecting?.invoke()
            OpenVpnEngine.State.RECONNECTING -> status.reConnecting?.invoke()
            OpenVpnEngine.State.CONNECTED -> {
                status.onConnected?.invoke()
                timer?.stop()
                timer = PollingHandler.start(initialDelay = 1000) { seconds ->
                    if (status === statusCallback) status.onTimeChange?.invoke(seconds) else stop()
                }
            }
            OpenVpnEngine.State.NOT_CONNECTED -> {
                timer?.stop()
                timer = null
                status.onStopped?.invoke()
            }
        }
    }
}
