package com.quatator.sockslibrary

import android.content.Intent

/**
 * Action of the service's repeating task, run once a second on the main looper while the tunnel
 * is up. It sends the run count, the seconds of acceleration, to the client as code 2. When the
 * engine has stopped (statusLiveData is no longer 0) and the service is not closing, it stops this
 * task and starts the tunnel again with the same connect intent.
 */
class ServiceRestartRunnable(
    private val service: Socks5VpnService,
    private val intent: Intent
) : (RepeatingTask, Int) -> Unit {

    override fun invoke(task: RepeatingTask, runCount: Int) {
        service.replyBridge?.send(2, runCount)
        if (!service.isClosing && service.statusLiveData.value != 0) {
            task.handler.removeCallbacks(task)
            service.startTunnel(intent)
        }
    }
}
