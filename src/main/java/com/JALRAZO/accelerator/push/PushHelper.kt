/*
 * Sets up the Umeng SDK in two steps: preInit registers the app key and channel, and init
 * completes setup with the phone device type and message secret. preInit calls init at once only
 * when not in the main process, so in the main process init must be called separately afterwards.
 */
package com.JALRAZO.accelerator.push

import android.content.Context
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.util.logD
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils

object PushHelper {
    private val TAG = PushHelper::class.java.simpleName
    fun preInit(context: Context) {
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL)
        // Child processes are initialized right away
        if (!isMainProcess(context)) {
            init(context)
        }
    }

    fun init(context: Context) {
        UMConfigure.init(
            context,
            PushConstants.APP_KEY,
            App.channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            PushConstants.MESSAGE_SECRET
        )
        logD("PlatformConfig ---------")
        logD("PlatformConfig ---------")
    }

    private fun registerDeviceChannel(context: Context) {
    }

    fun isMainProcess(context: Context): Boolean {
        return UMUtils.isMainProgress(context)
    }
}
