/*
 * Brings up the VPN tunnel as a suspend lambda. After a short wait it establishes the tun
 * interface on the service and records the first active tun interface name. It then starts
 * tun2socks on its own thread with arguments built from the constructor values and NetworkConfig.
 * Finally it replaces any existing repeating task on the service with one that runs
 * ServiceRestartRunnable forever after a 2 s start delay. State is shared through the service
 * fields tunFd, stateHolder, statusLiveData and repeatingTask, and through the static
 * Socks5VpnService.tunName.
 */
package com.quatator.sockslibrary

import android.content.Intent
import com.quatator.sockslibrary.DeviceInfo.logMessage
import com.quatator.sockslibrary.SocksConfig.NetworkConfig
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StartTunnelLambda(
    private val service: Socks5VpnService, private val host: String,
    private val intent: Intent, private val socksPort: Int,
    private val udpPort: Int, private val username: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 1.5 s before establishing the tun; delay suspends the coroutine without blocking
        // its thread.
        delay(1500L)
        service.tunFd = Socks5VpnService.establishTun(service, host, intent.getStringExtra(""))
        service.stateHolder.update(14)

        // Find the name of the first active tun interface.
        var tunName = ""
        try {
            val networkInterfaces: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
            if (networkInterfaces != null) {
                for (ni in Collections.list(networkInterfaces)) {
                    if (ni.isUp && ni.interfaceAddresses.size != 0 && ni.name.contains("tun")) {
                        tunName = ni.name
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Stays empty when no matching interface is found or the lookup throws.
        Socks5VpnService.tunName = tunName

        // The block below runs only when establishTun returned a descriptor; on null, tun2socks is
        // not started, but the repeating task is still replaced.
        service.tunFd?.apply pfd@{
            val argsList = mutableListOf<String>()
            argsList.apply {
                add("--loglevel")
                add("warning")
                add("--tun-fd")
                // The reflective call reads the raw int behind the descriptor's FileDescriptor,
                // because tun2socks receives the descriptor as a number.
                add((MainThreadUtils.getIntMethod.invoke(this@pfd.fileDescriptor) as Int).toString())
                add("--netif-ipaddr")
                add("172.19.0.2")
                add("--socks-server-addr")
                // The SOCKS address uses a port two below socksPort, so socksPort 1082 gives
                // host:1080.
                add("$host:${socksPort.minus(2)}")
                add("--tunmtu")
                // The MTU falls back to 1500 when NetworkConfig.udpSize2 is 0; any other value is
                // passed through unchanged.
                add(if (NetworkConfig.udpSize2 == 0) 1500.toString() else NetworkConfig.udpSize2.toString())
                add("--username")
                add(username)
                add("--password")
                add(password)
                add("--dnsgw")
                add("114.114.114.114:53")
                add("--udpproxy-server-addr")
                add("$host:$udpPort")
                add("--udpproxy-max-connections")
                add("4000")
                add("--max-upload-rate")
                add(NetworkConfig.maxUpload.toInt().toString())
                add("--max-download-rate")
                add(NetworkConfig.maxDownload.toInt().toString())
                add("--cn2-max-download-rate")
                add(NetworkConfig.cn2Download.toInt().toString())
                add("--isForeign")
                add(NetworkConfig.foreign.toInt().toString())
                add("--is-gamename-cod")
                add(NetworkConfig.cod.toInt().toString())
            }

            // The FEC port option is appended only when useFec is set, after all the fixed
            // options.
            if (NetworkConfig.useFec) {
                argsList.apply {
                    add("--fec-port")
                    add("2085")
                }
            }

            "cmd=${argsList.mapIndexed { i, s -> if (i > 0 && (argsList[i - 1] == "--username" || argsList[i - 1] == "--password")) "***" else s }}".logMessage("SocksVpn")

            // Tun2SocksRunnable runs on a new plain thread, so invoke returns without waiting for
            // tun2socks to finish.
            Tun2SocksRunnable(argsList).also { runnable ->
                thread(block = runnable)
            }
        }

        // Clears the old task's pending callbacks from its handler before the field is
        // overwritten, so two restart loops do not run at once.
        service.repeatingTask?.also {
            it.handler.removeCallbacks(it)
        }
        // postValue hands 0 to observers on the main thread, since this coroutine may run off it.
        service.statusLiveData.postValue(0)

        service.repeatingTask =
            RepeatingTask.create(
                forever = true,
                startDelay = 2000L,
                action = ServiceRestartRunnable(service, intent)
            )
    }
}
