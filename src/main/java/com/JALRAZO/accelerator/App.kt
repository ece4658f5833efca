/*
 * Application subclass that stores itself in static fields when constructed, then sets up the VPN
 * and socks clients, analytics pre-init, WebView data directory and a package-change receiver. On
 * a non-first open this setup runs right in onCreate. On first open it waits until initGMAD
 * receives true.
 */
package com.JALRAZO.accelerator

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.JALRAZO.accelerator.download.AppInstallReceiver
import com.JALRAZO.accelerator.user.UserInfo
import com.meituan.android.walle.WalleChannelReader
import com.umeng.commonsdk.UMConfigure
import com.quatator.openlibrary.openvpn.OpenVpnClient
import com.quatator.sockslibrary.Client
import kotlin.properties.Delegates

class App : Application() {

    companion object {

        /**
         * Starts false, so on first open init waits until some code posts true here.
         */
        var initGMAD: MutableLiveData<Boolean> = MutableLiveData(false)

        /**
         * Delegates.notNull throws if read before the init block below assigns it.
         */
        var CONTEXT by Delegates.notNull<Context>()
        var application: Application? = null

        var PHONE_INFO_STATE= false

        var channel :String = "test"
    }

    private var appInstallReceiver: AppInstallReceiver? = null


    /**
     * Runs at construction, before onCreate, so these statics are set before any setup code runs.
     */
    init {
        application=this
        CONTEXT=this
    }

    override fun onCreate() {
        super.onCreate()
        if (!UserInfo.isFirstOpen) {
            init()
        } else {
            // The observer has no lifecycle owner, and init runs each time it delivers true.
            initGMAD.observeForever {
                if (it) init()
            }
        }


    }

    private fun init() {
        OpenVpnClient.init(this)
        Client.init(this)

        // Falls back to "123" when the reader returns null, replacing the default "test".
        channel = WalleChannelReader.getChannel(this) ?: "123"
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY",channel)

        configWebViewCacheDirWithAndroidP()

        // 安装状态监听
        val intentFilter = IntentFilter()
        // Package broadcasts carry a package: data URI, so without this scheme the filter matches
        // none of them.
        intentFilter.addDataScheme("package")
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL")
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED")
        intentFilter.addAction("android.intent.action.INSTALL_PACKAGE")
        intentFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED")
        appInstallReceiver = AppInstallReceiver()
        registerReceiver(appInstallReceiver, intentFilter)
    }



    /**
     * 解决android P 以上WebView导致的多进程问题
     */
    private fun configWebViewCacheDirWithAndroidP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = getProcessName()
            // Only secondary processes get a suffix, because WebView on P and above needs a
            // separate data directory per process.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }


}
