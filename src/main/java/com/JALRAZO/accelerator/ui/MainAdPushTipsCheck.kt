/*
 * Closes the main ad dialog and, when the app's notifications are off, shows the push-tips dialog
 * once, using UserInfo.hasShowPushTips to remember it.
 */
package com.JALRAZO.accelerator.ui

import androidx.core.app.NotificationManagerCompat
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logD

object MainAdPushTipsCheck : () -> Unit {
    override fun invoke() {
        showMainAdDialog.value = false
        // This throws if MainActivity.mainActivityContext is null.
        val context = MainActivity.mainActivityContext!!
        // Any exception from the check is treated as notifications being disabled.
        val isNotificationEnable = try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            logD("isNotificationEnable: e:$e")
            false
        }
        if (!isNotificationEnable) {
            if (UserInfo.hasShowPushTips) {
                return
            }
            // The flag is set before showing the dialog, so later calls return early at the check
            // above.
            UserInfo.hasShowPushTips = true
            showPushTipsDialog.value = true
        }
    }
}
