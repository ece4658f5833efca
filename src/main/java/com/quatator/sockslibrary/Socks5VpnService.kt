package com.quatator.sockslibrary

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.IBinder
import android.os.ParcelFileDescriptor
import androidx.lifecycle.MutableLiveData
import app.config.NetworkConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quatator.sockslibrary.DeviceInfo.logMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.channels.SocketChannel

/**
 * The socks5 VPN. Client starts it with the actions vpn_connect / fake_connect (extras ip,
 * tcp_port, udp_port, username, password and "" for the packages, one per line) and vpn_disconnect,
 * and binds it with the action vpn_bind: the binder is the ReplyBridge's Messenger, which sends the
 * statuses (what=1: 11 connecting, 14 success, 30 stopped), the seconds of acceleration (what=2)
 * and the engine's events (what=3) back to the client.
 */
class Socks5VpnService : VpnService() {

    /** Holds the current status and pushes every change to the bound client. */
    inner class StateHolder {
        var state = 10
            private set

        fun update(status: Int) {
            state = status
            replyBridge?.updateStatus(status)
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var replyBridge: SocksClient.ReplyBridge? = null
    val stateHolder = StateHolder()

    /** 0 while tun2socks runs; Tun2SocksRunnable posts 1 when it returns. */
    val statusLiveData = MutableLiveData<Int>()
    var tunFd: ParcelFileDescriptor? = null
    var repeatingTask: RepeatingTask? = null
    var childNodes: List<ChildNode>? = null

    // Control connection to the node (ip:tcp_port); commands queued by sendMsgCmd go out in order.
    var socket: Socket? = null
    var isClosing = false
    val sendChannel = Channel<ByteArray>(Channel.UNLIMITED)
    private var connectJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        replyBridge = SocksClient.ReplyBridge()
        service = this
    }

    override fun onBind(intent: Intent?): IBinder? {
        if (intent?.action == "vpn_bind") {
            return replyBridge?.incomingMessenger?.binder
        }
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started with startForegroundService, so every start goes to the foreground first.
        ForegroundNotifier.startForegroundNotification(this, applicationInfo.loadLabel(packageManager).toString())
        when (intent?.action) {
            "vpn_connect", "fake_connect" -> connect(intent)
            "vpn_disconnect" -> disconnect()
        }
        return START_NOT_STICKY
    }

    private fun connect(intent: Intent) {
        "connect ${intent.action}".logMessage("SocksVpn")
        isClosing = false
        stateHolder.update(11)
        childNodes = try {
            Gson().fromJson<List<ChildNode>>(NetworkConfig.childNodeJson, object : TypeToken<List<ChildNode>>() {}.type)
        } catch (e: Exception) {
            null
        }
        val host = intent.getStringExtra("ip") ?: ""
        val port = intent.getIntExtra("tcp_port", 0)
        val old = connectJob
        old?.cancel()
        connectJob = scope.launch(Dispatchers.IO) {
            old?.join()
            try {
                socket?.close()
            } catch (e: Exception) {
                e.message?.let { DeviceInfo.logMessage(it, "quatator") }
            }
            try {
                // A channel's socket has its descriptor at once, so it can be protected before connecting.
                val s = SocketChannel.open().socket()
                try {
                    protect(s)
                    s.connect(InetSocketAddress(host, port), 5000)
                } catch (e: Exception) {
                    s.close()
                    throw e
                }
                socket = s
                val out = s.getOutputStream()
                for (cmd in sendChannel) {
                    out.write(cmd)
                    out.flush()
                }
            } catch (e: Exception) {
                e.message?.let { DeviceInfo.logMessage(it, "quatator") }
            }
        }
        startTunnel(intent)
    }

    /** Brings the tun and tun2socks up for a connect intent; also used to restart them. */
    fun startTunnel(intent: Intent) {
        scope.launch(
            block = StartTunnelLambda(
                this, intent.getStringExtra("ip") ?: "", intent,
                intent.getIntExtra("tcp_port", 0), intent.getIntExtra("udp_port", 0),
                intent.getStringExtra("username") ?: "", intent.getStringExtra("password") ?: ""
            )
        )
    }

    /**
     * Queues a command for the node. With withLength its 4-byte big-endian length goes first.
     * Nothing is queued once the service is closing.
     */
    fun sendMsgCmd(cmd: ByteArray, withLength: Boolean) {
        if (isClosing) return
        sendChannel.trySend(if (withLength) DeviceInfo.intToBytes(cmd.size) + cmd else cmd)
    }

    private fun disconnect() {
        "disconnect".logMessage("SocksVpn")
        repeatingTask?.also { it.handler.removeCallbacks(it) }
        repeatingTask = null
        scope.launch {
            shutdownSocket()
            // The engine only runs on a tun.
            if (tunFd != null) Tun2SocksJni.stopTun2Socks()
            try {
                tunFd?.close()
            } catch (e: Exception) {
                e.message?.let { DeviceInfo.logMessage(it, "quatator") }
            }
            tunFd = null
            stateHolder.update(30)
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onDestroy() {
        repeatingTask?.also { it.handler.removeCallbacks(it) }
        scope.cancel()
        if (service === this) service = null
        replyBridge = null
        super.onDestroy()
    }

    companion object {
        var service: Socks5VpnService? = null
        var tunName = ""

        /**
         * Establishes the tun: 172.19.0.1/30 (tun2socks is 172.19.0.2), every IPv4 route, DNS
         * 114.114.114.114, the MTU given to tun2socks, and only the given packages (one per line;
         * an unknown package is skipped). The service's previous tun is closed once the new one
         * is up. Returns null when the tun cannot be established.
         */
        fun establishTun(service: Socks5VpnService, host: String, packages: String?): ParcelFileDescriptor? {
            return try {
                val builder = service.Builder()
                    .setSession(host)
                    .addAddress("172.19.0.1", 30)
                    .addRoute("0.0.0.0", 0)
                    .addDnsServer("114.114.114.114")
                    .setMtu(if (NetworkConfig.udpSize2 == 0) 1500 else NetworkConfig.udpSize2)
                packages?.split("\n")?.filter { it.isNotBlank() }?.forEach {
                    try {
                        builder.addAllowedApplication(it.trim())
                    } catch (e: PackageManager.NameNotFoundException) {
                        "not installed: $it".logMessage("SocksVpn")
                    }
                }
                builder.establish()?.also { service.tunFd?.close() }
            } catch (e: Throwable) {
                e.message?.let { DeviceInfo.logMessage(it, "quatator") }
                null
            }
        }
    }
}
