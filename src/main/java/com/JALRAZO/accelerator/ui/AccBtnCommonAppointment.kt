/*
 * Booking click handler, callable as a no-argument function: it adds the game id to
 * MainActivity.localBookedGames, shows a toast, marks the ServerData and the Compose state as
 * booked, then raises showYuYUeSuccessTips only when notifications are off.
 */
package com.JALRAZO.accelerator.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast

class AccBtnCommonAppointment(
    private val data: ServerData,
    private val appointmentState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        MainActivity.localBookedGames.add(data.game_id)
        toast("预约成功！")
        data.is_appointment = true
        appointmentState.value = true
        val context: Context = App.CONTEXT
        // An exception from the notification check is logged and treated as notifications
        // disabled, so the hint still shows.
        val notificationsEnabled = try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            logD("isNotificationEnable: e:$e")
            false
        }
        // Only show the hint when notifications are turned off
        if (!notificationsEnabled) {
            showYuYUeSuccessTips.value = true
        }
    }
}
