/*
 * Opens the system notification settings page for this app, then closes the push-tips dialog.
 */
package com.JALRAZO.accelerator.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.MutableState

class PushTipsSettingsAction(
    private val context: Context,
    private val showDialog: MutableState<Boolean>) : ()->Unit{
    override fun invoke() {
        try {
            val intent = Intent()
            // From Android O the public action and package extra are used, while older releases
            // get the raw action string with app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // Required when starting an activity from a Context that may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
        }
        // This runs even when starting the settings screen throws, so the dialog closes either
        // way.
        showDialog.value = false
    }
}
