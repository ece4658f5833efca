/*
 * Keeps one shared acceleration notification in two top-level vars. initAccNotification creates
 * the channel, builder and manager, updateAccNotification changes that same builder and posts it
 * again, and closeAccNotification cancels it by the fixed id. Init must run first. Everything is
 * set up only on API 26+, so on older devices both vars stay null and update and close post
 * nothing. Both posting paths need MainActivity.mainActivity to be set. When POST_NOTIFICATIONS is
 * not granted, they request it and return without posting.
 */
package com.JALRAZO.accelerator.util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R

/**
 * One fixed id is shared by notify and cancel, so each update replaces the same notification
 * instead of stacking a new one.
 */
const val NOTIFICATION_ID = 33445512
private const val notificationChannelId: String = "112223343"
var notification: NotificationCompat.Builder? = null
var notificationManager: NotificationManagerCompat? = null


fun initAccNotification(service: FragmentActivity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            notificationChannelId,
            "游戏加速",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Clearing the channel sound keeps every repost silent, even at default importance.
        channel.setSound(null,null)
        val systemService = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        systemService.createNotificationChannel(channel)

        notification =
            NotificationCompat.Builder(service, notificationChannelId)
                .setSmallIcon(R.mipmap.ic_dialog_tips)
                .setContentTitle("正在加速中...")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
        notificationManager = NotificationManagerCompat.from(service)
        // The check runs against MainActivity.mainActivity, not the passed activity, and throws if
        // it is null. The request is asynchronous, so nothing is posted now; a later update posts
        // once the permission is granted.
        if (ActivityCompat.checkSelfPermission(
                MainActivity.mainActivity!!,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                MainActivity.mainActivity!!, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 222
            )
            return
        }
        notificationManager?.notify(NOTIFICATION_ID, notification!!.build())
    }
}

fun updateAccNotification(
    title: String = "",
    content: String = "",
) {
    // The empty defaults clear the title and text. The builder is shared, so later builds keep
    // whatever was set here.
    notification?.setContentTitle(title)
    notification?.setContentText(content)
    if (ActivityCompat.checkSelfPermission(
            MainActivity.mainActivity!!,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            MainActivity.mainActivity!!, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 222
        )
        return
    }
    notificationManager?.notify(NOTIFICATION_ID, notification!!.build())
}

fun closeAccNotification() {
    // Does nothing if init never created the manager.
    notificationManager?.cancel(NOTIFICATION_ID)
}
