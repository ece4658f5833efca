/*
 * Android network helpers. They check connectivity through ConnectivityManager and WifiManager,
 * and measure latency either by running the system ping binary or by timing one UDP datagram. They
 * also read local interface data: the IPv4 address, the netmask, VPN interfaces, hotspot
 * neighbours and DHCP DNS properties. All helpers sit in a companion object with no shared state,
 * so each call stands alone. ping hands the command output to two private regex helpers. The
 * top-level getNetSting picks a network label off the main thread and passes it to a callback.
 */
package com.JALRAZO.accelerator.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.JALRAZO.accelerator.App
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Collections
import java.util.regex.Pattern
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NetWorkUtils {
    companion object {


        /**
         * Returns true only when there is an active network and it reports isAvailable; a null
         * system service throws through the non-null assertion rather than returning false.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = manager!!.activeNetworkInfo
            return !(info == null || !info.isAvailable)
        }


        /**
         * Returns the active NetworkInfo, or null when no network is active.
         */
        fun GetNetwork(context: Context): NetworkInfo? {
            val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager!!.activeNetworkInfo

        }


        /**
         * Sends one echo with a 2-second deadline through the system ping. On exit code 0 the time
         * and TTL come from the output. A nonzero exit gives "999 ms" with the raw output as the
         * third argument. An empty host or any exception gives "999 ms" and an empty string, so
         * callers treat "999 ms" as the failure value.
         */
        fun ping(host: String): PingResult {

            if (host.isEmpty()) {
                return PingResult(false, "999 ms", "")
            }
            try {
                val runtime = Runtime.getRuntime()
                val process = runtime.exec("ping -c 1 -w 2 $host")
                try {
                    process.waitFor()
                    val reader = process.inputStream
                    val pingTxt = BufferedReader(InputStreamReader(reader)).readText()
                    return if (process.exitValue() == 0) {
                        PingResult(true, getPingTime(pingTxt), getPingTTL(pingTxt))
                    } else {
                        PingResult(false, "999 ms", pingTxt)
                    }
                } finally {
                    // Destroying in finally releases the child process even when reading its
                    // output throws.
                    process.destroy()
                }
            } catch (e: Exception) {
            }
            return PingResult(false, "999 ms", "")
        }


        /**
         * Sends the single byte "1" to port 8000 of ip and waits up to 1000 ms for any reply. It
         * returns the elapsed wall time, e.g. 1000 to 1042 gives "42 ms", or "999 ms" on timeout
         * or send/receive failure. A resolution failure closes the socket and rethrows, so unlike
         * ping this can throw.
         */
        fun pingUdp(ip: String): String {
            logD("测速")
            val datagramSocket = DatagramSocket()
            datagramSocket.soTimeout = 1000

            val msg = "1"
            val data = msg.toByteArray()
            val length = data.size


            // The socket is already open here, so it must be closed before the resolution error
            // escapes.
            val inetAddress = try {
                InetAddress.getByName(ip)
            } catch (e: Exception) {
                datagramSocket.close()
                throw e
            }

            val datagramPacket = DatagramPacket(data, length, inetAddress, 8000)

            try {
                val time = System.currentTimeMillis()
                datagramSocket.send(datagramPacket)
                datagramPacket.length = datagramPacket.data.size
                val newData = ByteArray(1024)
                val newPacket = DatagramPacket(newData, newData.size)
                datagramSocket.receive(newPacket)
                val string = String(newPacket.data, newPacket.offset, newPacket.length)
                val time1 = System.currentTimeMillis()
                datagramSocket.close()
                return "${time1 - time} ms"
            } catch (e: Exception) {
                logD("catch errot :" + e.message)
                logD("ip : $ip  ping timeout")
            }
            datagramSocket.close()
            return "999 ms"
        }

        /**
         * Runs ping with a TTL of 1 and returns the wall-clock milliseconds of the whole command,
         * process start included, whatever the exit status. It returns -1 for an empty host or an
         * exception; the output is only logged.
         */
        fun pingTtl1(host: String): Long {

            if (host.isEmpty()) {
                return -1
            }
            try {
                logD("host : " + host)
                val time = System.currentTimeMillis()
                val runtime = Runtime.getRuntime()
                val process = runtime.exec("ping -c 1 -w 2 -t 1 $host")
                process.waitFor()
                val reader = process.inputStream
                val pingTxt = BufferedReader(InputStreamReader(reader)).readText()
                logD("pingTxt : "+pingTxt)
                val time1 = System.currentTimeMillis()
                return time1 - time
            } catch (e: Exception) {
            }
            return -1
        }

        /**
         * "time=.*" is greedy but stops at the line end, so "time=12.3 ms" yields "12.3 ms". It
         * returns an empty string when no "time=" appears.
         */
        private fun getPingTime(result: String): String {
            var result1 = result
            var `val` = ""
            val patternTime = Pattern.compile("time=.*")
            val mTtl = patternTime.matcher(result1)
            if (mTtl.find()) {
                `val` = mTtl.group()
                `val` = `val`.replace("time=", "")
            }
            return `val`
        }

        /**
         * Takes the digits after the first lowercase "ttl=", so "ttl=64" gives "64". It returns an
         * empty string when there is no match.
         */
        private fun getPingTTL(result: String): String {
            var result1 = result
            var `val` = ""
            val patternTime = Pattern.compile("ttl=\\d*")
            val mTtl = patternTime.matcher(result1)
            if (mTtl.find()) {
                `val` = mTtl.group()
                `val` = `val`.replace("ttl=", "")
            }
            return `val`
        }


        /**
         * Reads the kernel neighbour table and keeps the first column, the address, of lines with
         * at least four space-separated fields that contain both REACHABLE and ap0 anywhere. Any
         * failure returns the addresses gathered so far, possibly none.
         */
        fun getConnectIp(): ArrayList<String> {
            val connectIp = ArrayList<String>()
            try {

                val command = "ip neigh show"
                val runtime = Runtime.getRuntime()
                val process = runtime.exec(command)
                try {
                    process.waitFor()

                    val reader = BufferedReader(InputStreamReader(process.inputStream))
                    reader.use {
                        while (true) {
                            val readLine = reader.readLine() ?: break
                            val neighInfo = readLine.split(" +".toRegex())
                            if (neighInfo.size >= 4) {
                                if (readLine.contains("REACHABLE") && readLine.contains("ap0")) {
                                    connectIp.add(neighInfo[0])
                                }
                            }
                        }
                    }
                } finally {
                    process.destroy()
                }

            } catch (e: Exception) {

            }

            return connectIp
        }

        /**
         * Calls WifiManager's getWifiApState through reflection and compares it with its
         * WIFI_AP_STATE_ENABLED field. The four caught reflection errors return false; other
         * exceptions, such as a failed Int cast, propagate.
         */
        fun isWifiApOpen(context: Context): Boolean {
            try {
                val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val method = manager.javaClass.getDeclaredMethod("getWifiApState")
                val state = method.invoke(manager)
                val field = manager.javaClass.getDeclaredField("WIFI_AP_STATE_ENABLED")
                val value = field.get(manager)
                return state as Int == value as Int
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }

            return false
        }


        /**
         * Uses App.CONTEXT instead of a caller's context and reads dhcpInfo twice, once for the
         * log and once for the result.
         */
        fun getDhcpInfo(): DhcpInfo {
            val wifiManager = App.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            logD("dhcpInfo : "+wifiManager.dhcpInfo)
            return wifiManager.dhcpInfo
        }



        /**
         * Reads the system property dhcp.eth0.<name> through getprop, with name defaulting to
         * "dns1". It returns the first output line, or an empty string when that line is missing
         * or empty or an IOException occurs. The reader and the process are released in finally on
         * every path.
         */
        fun getLocalDNS(name: String = "dns1"): String {
            var dns = ""
            var process: Process? = null
            var bufferedReader: BufferedReader? = null
            try {
                val runtime = Runtime.getRuntime()
                process = runtime.exec("getprop dhcp.eth0.$name")
                bufferedReader = BufferedReader(
                    InputStreamReader(process!!.inputStream)
                )
                val line = bufferedReader.readLine()
                if (!line.isNullOrEmpty()) {
                    dns = line
                }
            } catch (e: IOException) {
                logD("dns error : ${e.message}")
            } finally {
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                }
                process?.destroy()
            }
            return dns
        }


        /**
         * Signal strength of the current Wi-Fi connection in dBm, as a decimal string.
         */
        fun getCurrentNetworkRssi(mContext: Context): String {
            val wm = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val mWifiInfo = wm.connectionInfo
            return mWifiInfo.rssi.toString()
        }


        /**
         * Returns WifiInfo's SSID unchanged, so a UTF-8 name keeps its surrounding double quotes.
         */
        fun getCurrentNetworkName(mContext: Context): String {
            val wm = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val mWifiInfo = wm.connectionInfo
            return mWifiInfo.ssid.toString()
        }

        @Throws(UnknownHostException::class)
        private fun Int.getDnsStr(): String {
            val quads = BigInteger.valueOf(this.toLong()).toByteArray()
            val address = InetAddress.getByAddress(quads)
            return address.toString().replace("/", "")
        }


        /**
         * Returns the dotted mask of the first non-loopback IPv4 address on any interface that is
         * up, in enumeration order. It returns an empty string when there is none or on
         * SocketException.
         */
        fun getIpAddrMask(): String {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val item = en.nextElement()
                    if (item.isUp) {
                        val ias = item.interfaceAddresses

                        for (x in ias) {
                            if (x.address is Inet4Address) {

                                val IP_ADDRESS = x.address.hostAddress
                                if (IP_ADDRESS == "127.0.0.1") continue
                                val prefix = x.networkPrefixLength
                                return calcMaskByPrefixLength(prefix.toInt())
                            }
                        }
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            return ""
        }

        fun calcMaskByPrefixLength(length: Int): String {
            // Infix shl binds more loosely than minus, so this is -1 shl (32 - length), setting
            // the top length bits.
            var mask = -0x1 shl 32 - length
            var partsNum = 4
            var bitsOfPart = 8
            val maskParts = IntArray(partsNum)
            var i = 0
            while (i < partsNum) {
                val idx = partsNum - i - 1
                // Parsed as (mask shr 8*i) and 255; i = 0 takes the lowest byte and stores it in
                // the last octet.
                maskParts[idx] = mask shr bitsOfPart * i and 255
                i++
            }
            var retVal = maskParts[0].toString()
            i = 1
            while (i < partsNum) {
                retVal += "." + maskParts[i]
                i++
            }
            return retVal
        }

        fun getLocalIp(): String {
            var ipDefault = "1.1.1.1"

            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf =
                        en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {



                            return inetAddress.getHostAddress()
                        }
                    }
                }
            } catch (ex: Exception) {

            }

            return ipDefault
        }

        /**
         * True only when an up interface with at least one address is named tun0 or ppp0; any
         * Throwable results in false.
         */
        fun isVpnUsed(): Boolean {
            try {
                val niList = NetworkInterface.getNetworkInterfaces()
                if (niList != null) {
                    for (intf in Collections.list(niList)) {
                        if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                            continue
                        }

                        if ("tun0" == intf.name || "ppp0" == intf.name) {
                            return true
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return false
        }
    }
}

/**
 * Each call launches on a new MainScope switched to Dispatchers.IO, so netStr runs on an IO
 * thread. Callers must switch to the main thread before touching views. If the checks throw, the
 * error is logged and netStr is never called.
 */
fun getNetSting(netStr: (String) -> Unit) {
    MainScope().launch(Dispatchers.IO) {
        var netName:String=""
        try {
            logD("NetworkUtils.isWifiAvailable() : "+NetworkUtils.isWifiAvailable())
            logD("NetworkUtils.isMobileData() : "+NetworkUtils.isMobileData())
            // Both-true is tested first, so Wi-Fi plus mobile data gives the combined label rather
            // than "WiFi" alone.
            netName = if (NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData())
                "WiFi + 蜂窝"
            else if (NetworkUtils.isWifiAvailable())
                "WiFi"
            else if (NetworkUtils.isMobileData())
                "蜂窝"
            else
                "没有网络"
            netStr(netName)

        }catch (e:Exception){
            e.printStackTrace()
            logD("error : "+e.message)
        }
    }
}
