package com.quatator.sockslibrary

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.Random
import kotlin.jvm.JvmStatic

object ForegroundNotifier {
    @JvmStatic
    fun startForegroundNotification(service: Service, desc:String) {
        // Calculate a random notification ID
        val range = IntRange(10000, 999999)
        // nextInt(990000) returns 0..989999, so the id falls in 10000..999999 and is never 0,
        // which startForeground rejects.
        val randomNumber = Random().nextInt(range.last - range.first + 1)
        val notificationId: Int = range.first + randomNumber

        // Check the Android version to determine the notification technique
        if (Build.VERSION.SDK_INT >= 26) {
            // One channel per service class, e.g. "Socks5VpnService_id". Creating an existing
            // channel again does not change its importance.
            val channelId = service.javaClass.simpleName + "_id"

            // Create the channel vor future usage
            val chan = NotificationChannel(
                channelId,
                "gameboost",
                NotificationManager.IMPORTANCE_NONE
            )
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // With IMPORTANCE_NONE and no sound, the channel stays silent.
            chan.setSound(null, null)

            // Assign the channel to the notification manager
            val manager = service
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            val notificationBuilder = NotificationCompat.Builder(service, channelId)

            // Set the notification style
            val notification = notificationBuilder.setOngoing(true)
                .setContentTitle(desc)
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()

            // Push the notification
            service.startForeground(notificationId, notification)
        } else {
            // Push the notification
            service.startForeground(notificationId, Notification())
        }
    }
}
