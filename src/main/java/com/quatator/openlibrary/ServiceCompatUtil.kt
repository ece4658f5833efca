/*
 * Starts services and moves them to the foreground across Android versions before and after O. On
 * O and above, startService calls startForegroundService, which requires the service to call
 * startForeground soon after; setForegroundService does that. On that path it creates a
 * notification channel per service class and an ongoing, silent notification.
 * setServiceNotificationIcon must be called first for the notification to get a small icon.
 */
package com.quatator.openlibrary

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import kotlin.jvm.JvmStatic
import kotlin.ranges.IntRange

import java.util.Random

object ServiceCompatUtil {
    var iconRes: Int? = null

    @JvmStatic
    fun setServiceNotificationIcon(icon: Int) {
        iconRes = icon
    }

    @JvmStatic
    fun startService(context: Context?, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context?.startForegroundService(intent)
        else
            context?.startService(intent)
    }

    @JvmStatic
    fun setForegroundService(service: Service, desc: String) {
        // Each call picks a random id from 10000 to 999999, so repeated calls do not reuse a fixed
        // notification id.
        val id = (10000..999999).random()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startMyOwnForeground(id, service, desc)
        else
            service.startForeground(id, Notification())
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground(id: Int, service: Service, desc: String) {
        // The channel id is the class's simple name plus a suffix, e.g. LocationService gives
        // LocationService_id, so each service class name maps to one channel.
        val channelId = "${service.javaClass.simpleName}_id"
        val channelName = service.javaClass.simpleName
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        channel.setLightColor(Color.BLUE)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setSound(null, null)
        val manager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        val notificationBuilder = NotificationCompat.Builder(service, channelId)
        iconRes?.let { notificationBuilder.setSmallIcon(it) }
        val notification = notificationBuilder.setOngoing(true)
            .setContentTitle(desc)
            .setPriority(NotificationManager.IMPORTANCE_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()

        service.startForeground(id, notification)
    }
}

/**
 * nextInt(endInclusive + 1 - start) returns 0 up to endInclusive - start. For 10000..999999, that
 * is nextInt(990000), giving 0..989999, and adding 10000 gives 10000..999999.
 */
private fun IntRange.random() =
    Random().nextInt(endInclusive + 1 - start) + start
