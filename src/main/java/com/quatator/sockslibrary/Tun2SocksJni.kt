/*
 * Bridges the native tun2socks library and the Android network state. First access loads the
 * native library and, in a background coroutine, registers Wi‑Fi and cellular callbacks that fill
 * networkwifi and network4g. Those two fields decide how many networks count as up, and that count
 * decides whether sockets get bound to one interface. The other methods protect and bind raw
 * socket descriptors and read config values. They also look up child node IPs, match reported
 * addresses against CIDR lists, and send connection reports as JSON events through the VPN
 * service's reply bridge.
 */
package com.quatator.sockslibrary

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.quatator.sockslibrary.DeviceInfo.logMessage
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.FileDescriptor
import java.lang.reflect.Field
import java.lang.reflect.Method

object Tun2SocksJni {

    /**
     * Runs on first access, before the second init block, so the native methods are linked before
     * the callbacks are registered.
     */
    init {
        System.loadLibrary("tun2socks")
    }

    /**
     * Both network callbacks call this after each change; replace it to react when a network
     * appears or disappears.
     */
    var onNetWorkChanged: () -> Unit = NoOpCallback

    /**
     * Holds the network that was active when the callbacks were registered.
     */
    private var singleNetwork: Network?= null

    external fun runTun2Socks(cmd: Array<String>)

    external fun stopTun2Socks()

    fun useDomainConfuse(): Int {
        return NetworkConfig.instance.domainConfuse
    }

    fun countUdpSend(): Boolean{
        return false
    }


    /**
     * Set and cleared by WifiNetworkCallback and CellularNetworkCallback; null means that
     * transport is not currently tracked.
     */
    var networkwifi: Network?= null
    var network4g: Network?= null;
    /**
     * These netId strings are written on availability and are not reset when the network is lost.
     */
    var wifiNetId = ""
    var ggggNetId = ""


    /**
     * Resolved once on first use and shared by both callbacks' onAvailable.
     */
    internal val netId: Field by lazy(NetIdFieldGetter)

    init {
        // Registration runs off the caller's thread and any exception is dropped. A null
        // application leaves both callbacks unregistered, so the network fields stay null.
        GlobalScope.launch {
            try {
                val app = SocksClient.application
                val connectivityManager = app?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                singleNetwork = connectivityManager?.activeNetwork

                val builder = NetworkRequest.Builder()
                // This request matches any Wi‑Fi network; the cellular request below also requires
                // internet capability.
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                val request = builder.build()
                connectivityManager?.registerNetworkCallback(request, WifiNetworkCallback())


                val app2 = SocksClient.application
                val connectivityManager2 = app2?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val builder2 = NetworkRequest.Builder()
                builder2.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                builder2.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                val request2= builder2.build()
                connectivityManager2?.registerNetworkCallback(request2, CellularNetworkCallback())
            }catch (e: Exception){
            }
        }
    }

    fun isUseDoubleChannel(): Int {
        // Turns the useDoubleChannel2 flag into 1 or 0.
        return if (NetworkConfig.instance.useDoubleChannel2) return 1 else return 0
    }



    /**
     * Protects the descriptor first so its traffic bypasses the VPN. Only when both networks are
     * up does it bind the socket to Wi‑Fi for type 1 or to cellular for type 2. Any other type,
     * API level O_MR1, a null target network or a failing bind leaves the socket only protected.
     */
    fun bindNetWork(fd : Int,type : Int) {
        val appSocketId = fd
        protectSocket(fd, true)
        "调用bindNetWork , fd :  $fd type : $type".logMessage("tsJni")
        "是否双通道  :  ${NetworkConfig.instance.useDoubleChannel2}".logMessage("tsJni")
        "可用网卡数量  :  ${getCurrentNetWorkNUm()}".logMessage("tsJni")
        "networkwifi   :  $networkwifi".logMessage("tsJni")
        "network4g   :  $network4g".logMessage("tsJni")
        // Sockets are only bound to a specific interface when both networks are up
        if (canUseDoubleChannel() == 0) return
        try {
            if (type == 1) {
                if  (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O_MR1) {
                    val network = networkwifi ?: return
                    // Network.bindSocket takes a FileDescriptor rather than an int, so the raw fd
                    // is wrapped through the hidden setter.
                    val fileDescriptor = FileDescriptor();
                    try{
                        fileDescriptor.setInt(appSocketId);
                        network.bindSocket(fileDescriptor);
                    }catch (e : Exception){
                    }
                }
            } else if (type == 2) {
                if (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O_MR1) {
                    val network = network4g ?: return
                    val fileDescriptor = FileDescriptor();
                    try {
                        fileDescriptor.setInt(appSocketId);
                        network.bindSocket(fileDescriptor);
                    }catch (e : Exception){
                    }
                }
            }
        }catch (e : Exception){}

    }

    // Hidden FileDescriptor setter, used to wrap a raw socket fd
    private val FdsetInt : Method  by lazy { FileDescriptor::class.java.getDeclaredMethod("setInt$",Int::class.javaPrimitiveType) }

    /**
     * Calls the reflected setInt$ so this descriptor now refers to fd i.
     */
    fun FileDescriptor.setInt(i: Int) {
        FdsetInt.invoke(this, i);
    }

    fun isNetWork4GAvailable(): Boolean {
        return network4g != null
    }

    fun isNetWorkWifiAvailable(): Boolean {
        return networkwifi != null
    }


    /**
     * With useDoubleChannel2 false the result is 1 even when no network is tracked. With it true,
     * Wi‑Fi up and cellular down gives 1, and both up gives 2.
     */
    fun getCurrentNetWorkNUm(): Int{
        return if (NetworkConfig.instance.useDoubleChannel2){
            if (networkwifi == null && network4g == null) return 0
            if (networkwifi != null && network4g != null) return 2
            return 1
        }else{
            1
        }
    }

    /**
     * Gives 1 only when useDoubleChannel2 is on and both networks are tracked.
     */
    fun canUseDoubleChannel(): Int {
        return if (getCurrentNetWorkNUm() == 2) 1 else 0
    }

    var testCount: ArrayList<Int> = ArrayList<Int>()
    /**
     * Protection happens only while Socks5VpnService.service is set. Each protected fd is added to
     * testCount once, and this object never removes entries.
     */
    fun protectSocket(socket: Int,isUdp : Boolean = false) {
        val vpnService = Socks5VpnService.service
        vpnService?.let {
            it.protect(socket)


            if(!testCount.contains(socket)) {
                testCount.add(socket)
            }
        }
    }

    fun getChildNodeIpById(id: Int): String {
        // Locks on the Unit singleton, so it shares a lock with any other code that synchronises
        // on Unit.
        return synchronized(Unit){
            Socks5VpnService.service?.let {
                var ip = ""
                it.childNodes?.also {
                    // Scans every child node and keeps the last match. The result is "" when the
                    // service or its list is null, or when no node matches.
                    for (i in it){
                        if (i.nodeId == id){
                            ip = (i.ip)
                        }
                    }
                }
                ip
            }?: ""
        }.also {
            "getChildNodeIpById ip  $it".logMessage("quatator")
        }
    }

    /**
     * Forwards the address to the listener and the reply bridge. It then returns 1 if the address
     * lies in any CIDR block from the ipList JSON, and 0 otherwise, including when parsing or
     * matching throws.
     */
    fun reportCODAddr(ip: String): Int {
        SocksClient.listener?.onEvent("reportCODAddr", ip,"","")

        Socks5VpnService.service?.also {
            it.replyBridge?.sendEvent("reportCODAddr",ip)
        }
        try {
            val json = NetworkConfig.instance.ipList
            val type = StringListTypeToken().type
            val gson = Gson()
            val list = gson.fromJson<List<String>>(json, type)
            val containsIp = isContainsIp(list, ip)
            if(containsIp == 1){
                ("reportCODAddr $containsIp"+" ip : $ip").logMessage("quatator")
            }
            return containsIp
        } catch (e: Exception) {
            "reportCODAddr err :${e.message}".logMessage("tsJni")
        }
        return 0
    }

    private fun isContainsIp(ipList: List<String>, ip: String): Int {
        var contains = false
        // Checks every entry without stopping early; a single hit is enough to return 1.
        for (s in ipList) {
            if (isInRange(ip, s)) {
                contains = true
            }
        }
        return if (contains) 1 else 0
    }

    // Checks whether an IPv4 address lies inside a CIDR block
    private fun isInRange(ip: String, cidr: String): Boolean {
        val ips = ip.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var ipAddr = ips[0].toInt() shl 24 or (ips[1].toInt() shl 16) or (ips[2].toInt() shl 8) or ips[3].toInt()
        // The greedy regex removes everything up to the last slash, leaving the prefix length.
        val type = cidr.replace(".*/".toRegex(), "").toInt()
        val mask = -0x1 shl 32 - type
        val cidrIp = cidr.replace("/.*".toRegex(), "")
        val cidrIps = cidrIp.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var cidrIpAddr = cidrIps[0].toInt() shl 24 or (cidrIps[1].toInt() shl 16) or (cidrIps[2].toInt() shl 8) or cidrIps[3].toInt()
        return ipAddr and mask == cidrIpAddr and mask
    }

    fun getVisitControlStr(): String {
        return NetworkConfig.instance.visitControl
    }

    /**
     * Gson serialises these properties under their snake-case names, and those names become the
     * JSON keys sent by reportIp.
     */
    data class ReportData(
        val ip: String,
        val host: String?,
        val protocol_type: Int,
        val access_type: Int,
        val is_dns: Int,
        val is_icmp: Int,
        val send_recv: Int,
        val host_addrs_size : Int,
        val host_addrs: List<String>
    )

    fun reportIp(
        ip: String,
        host: String?,
        protocol_type: Int,
        access_type: Int,
        is_dns: Int,
        is_icmp: Int,
        send_recv: Int,
        host_addrs_size: Int,
        host_addrs: Array<String>
    ) {
        /**
         * The data is serialised twice, once for the log line and once for the event, and each
         * falls back to "" if Gson throws. runCatching swallows any failure while sending.
         */
        var data = ReportData(ip,host,protocol_type,access_type,is_dns,is_icmp,send_recv,host_addrs_size,host_addrs.toList())
        "data : ${try { Gson().toJson(data)}catch (e: Exception){""}}".logMessage("quatator")
        runCatching {
            Socks5VpnService.service?.also {
                it.replyBridge?.also { reply ->
                    val data2= try { Gson().toJson(data)}catch (e: Exception){""}
                    // The event carries the JSON and the protocol type as a string. Nothing is
                    // sent when the service or its replyBridge is null.
                    reply.sendEvent("reportIp", data2,protocol_type.toString())
                }
            }
        }
    }

}
