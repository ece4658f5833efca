/*
 * Closes the main ad dialog, then offers the push-tips dialog when notifications are off and the
 * tips have not been shown yet.
 */
package com.JALRAZO.accelerator.ui

import androidx.core.app.NotificationManagerCompat

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logD

object MainAdDialogAction : () -> Unit {

    override fun invoke() {
        showMainAdDialog.value = false
        val context = MainActivity.mainActivityContext!!
        // An exception from the check counts as notifications disabled.
        val isEnable = try {
            NotificationManagerCompat.from(context)
                .areNotificationsEnabled()
        } catch (e: Exception) {
            logD("isNotificationEnable: e:$e");false
        }
        if (!isEnable && !UserInfo.hasShowPushTips) {
            UserInfo.hasShowPushTips = true
            showPushTipsDialog.value = true
        }
    }
}
