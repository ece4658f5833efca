/*
 * Holds the app key, message secret and channel PushHelper hands to UMConfigure; CHANNEL reads
 * App.channel once, at object initialization.
 */
package com.JALRAZO.accelerator.push

import com.JALRAZO.accelerator.App

object PushConstants {
    const val MI_ID = "YOUR_MI_APP_ID"
    const val MI_KEY = "YOUR_MI_APP_KEY"
    const val OPPO_KEY = "YOUR_OPPO_APP_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_APP_SECRET"
    const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"

    val CHANNEL = App.channel
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
}
