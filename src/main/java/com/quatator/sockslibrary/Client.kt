/*
 * Acts as the library's public entry point. It copies acceleration settings into the shared
 * NetworkConfig, wires a StatusCallback filled in by the caller into SocksClient, and starts or
 * stops Socks5VpnService through intents. init must run first, because the service intent and
 * every context used here come from SocksClient.application. setAccConfig should run before
 * startService, because startService computes its default ports from NetworkConfig at call time.
 */
package com.quatator.sockslibrary

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat
import app.config.NetworkConfig
import com.JALRAZO.accelerator.util.logD

object Client {

    // 由 bindService 的调用方填写的状态回调
    class StatusCallback {
        /**
         * Each hook may stay null; ServiceEventBridge calls them with ?.invoke, so a hook that is
         * not set is simply skipped.
         */
        var onConnecting: (() -> Unit)? = null;
        var onConnected: (() -> Unit)? = null;
        var onStopped: (() -> Unit)? = null;
        var onTimeChange: ((code: Int) -> Unit)? = null;
        var onGetEvent: ((action: String, ex1: String, ex2: String, ex3: String) -> Unit)? = null;
    }

    /**
     * 1、所有api中出现socks5Name参数的地方，请用传入用户名，而不是类型
     * 2、在对sockslibrary包混淆的过程中，请将Client和StatusCallback也加入白名单
     */

    /**
     *
     * @param {userDoubleChannel}
     * 东南亚、台湾、香港传true，其他地区统一传false
     *
     * @param {domainConfuse} 10 或 20，默认10。
     * 10：startService 的默认 tcp 端口为9999
     * 20：startService 的默认 tcp 端口为2082
     *
     * @param {visitControlStr} 需要访问控制的应用包名或域名（代表这个应用或者域名只走acc通道，其他的访问还是走原地址），用","分隔
     * @param {ipListSting} 需要访问控制的ip地址（同上），用","分隔
     *
     * @param {appname} 游戏包名
     * @param {gameIsForeign} 默认为2，只有传1或2时才会保存
     * @param {maxUpload} 显示的上行费米
     * @param {maxDownLoad} 显示的下行费米
     *
     * @param {udpSize} 修改udp包大小， 默认1500字节， 不分片
     *
     * @param {cn2_down_stream} 修改cn2条路的下行带宽大小： 默认2000M
     *
     * @param {is_cod} 是否使用cod启动，默认为false，保存为1或0
     * @param {useFec} 是否启用fec
     */
    fun setAccConfig(userDoubleChannel: Boolean = false, domainConfuse: Int = 10,
                     visitControlStr: String = "", ipListSting: String = "",
                     appname: String = " ", gameIsForeign:Int = 2,
                     maxUpload: Int = 600, maxDownLoad: Int = 600,
                     udpSize: Int = 1500, cn2_down_stream: Int = 2000,
                     is_cod: Boolean = false,useFec: Boolean = false){
        // Every field below except foreign is overwritten unconditionally, so an argument left out
        // resets its setting to the default rather than keeping an earlier value.
        NetworkConfig.useDoubleChannel = userDoubleChannel
        NetworkConfig.domainConfuse = domainConfuse
        NetworkConfig.visitControl = visitControlStr
        NetworkConfig.ipList = ipListSting
        NetworkConfig.useFec = useFec
        NetworkConfig.appName = appname
        // Only 1 or 2 are stored; any other value, such as 0 or 3, leaves the previously saved
        // foreign setting untouched.
        if (gameIsForeign==1||gameIsForeign==2) {
            NetworkConfig.foreign = gameIsForeign
        }
        NetworkConfig.maxDownload = maxDownLoad
        NetworkConfig.maxUpload = maxUpload
        NetworkConfig.udpSize = udpSize
        NetworkConfig.cn2Download = cn2_down_stream
        val is_cod_string = if (is_cod) 1 else 0
        NetworkConfig.cod = is_cod_string
    }

    /**
     * 保存子节点配置字符串
     */
    fun setChildNode(str: String) {
        NetworkConfig.childNodeJson = str
    }

    fun getDomainConfuse(): Int {
        return NetworkConfig.domainConfuse
    }

    fun getVisitControlStr(): String {
        return NetworkConfig.visitControl
    }


    fun init(app: Application) {
        SocksClient.init(app)
    }

    /**
     * The caller's lambda fills a fresh StatusCallback, which is wrapped in ServiceEventBridge and
     * shared by SocksClient.listener and the ServiceConnectionImpl before the bind runs through
     * SafeRunner.runSafely.
     */
    fun bindService(statusCallback: (callback: StatusCallback) -> Unit) {
        val cb = StatusCallback();
        statusCallback(cb);
        val listener = ServiceEventBridge(cb)
        SocksClient.listener = listener
        SocksClient.serviceConnection = ServiceConnectionImpl(listener)
        SafeRunner.runSafely(BindServiceAction)
    }

    /**
     * Default ports are evaluated on each call from NetworkConfig: domainConfuse 20 gives TCP port
     * 2082 and any other value gives 9999, while getUseDoubleChannel2 returning true gives UDP
     * port 8001, otherwise 2086.
     */
    fun startService(
        socks5ip: String = "",
        socks5Name: String = "",
        socks5Pass: String = "",
        appPackages: String = "",
        tcp_Port: Int = if (NetworkConfig.domainConfuse == 20) 2082 else 9999,
        udp_Port: Int = if (NetworkConfig.getUseDoubleChannel2()) 8001 else 2086,
        isFake: Boolean = false,
    ) {
        val config = SocksClient.ProxyConfig().apply {
            host = socks5ip
            username = socks5Name
            password = socks5Pass
            name = appPackages
            port = tcp_Port
            localPort = udp_Port
        }
        ServiceUtils2.logMessage("service start", "quatator")
        val serviceIntent = Intent(
            SocksClient.application,
            Socks5VpnService::class.java
        ).apply {
            // isFake only changes the intent action, "fake_connect" instead of "vpn_connect"; the
            // extras are the same either way.
            action = if (isFake) "fake_connect" else "vpn_connect";
            putExtra("ip", config.host)
            putExtra("tcp_port", config.port)
            putExtra("udp_port", config.localPort)
            putExtra("username", config.username)
            putExtra("password", config.password)
            putExtra("", config.name)
        }
        try {
            // A start request is sent only when the service is not already running, so calling
            // again while connected does not apply a new address or new credentials.
            if (!ServiceUtils2.isServiceRunning(Socks5VpnService::class.java)) {
                ContextCompat.startForegroundService(
                    SocksClient.application?.applicationContext!!,
                    serviceIntent
                )
            }
        } catch (e: Exception) {
            // Failures are only logged, and only when they carry a message; the caller gets no
            // error back from here.
            e.message?.let {
                it.logD("quatator")
            }
        }
    }

    fun stopService() {
        ServiceUtils2.logMessage("stopService", "quatator")
        // Does nothing when the service is not running, so no disconnect is sent and the
        // SocksClient references stay set.
        if (ServiceUtils2.isServiceRunning(Socks5VpnService::class.java)) {

            try {
                SocksClient.serviceConnection?.let {
                    SocksClient.application?.applicationContext!!.unbindService(
                        it
                    )
                }
                // Disconnect is requested by delivering a "vpn_disconnect" intent to the service
                // after unbinding the connection that bindService stored.
                ContextCompat.startForegroundService(
                    SocksClient.application?.applicationContext!!,
                    Intent(
                        SocksClient.application?.applicationContext!!, Socks5VpnService::class.java
                    ).setAction("vpn_disconnect")
                )

            } catch (e: Exception) {
                e.message?.let {
                    it.logD("quatator")
                }
            }
            // These references are cleared even if unbinding or the disconnect request threw, so a
            // later bindService starts from empty state.
            SocksClient.serviceConnection = null
            SocksClient.serviceMessenger = null
            SocksClient.listener = null
        }
    }


}
