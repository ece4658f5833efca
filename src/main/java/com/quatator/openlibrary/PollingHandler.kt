/*
 * Runs action on a Handler: first after initialDelay, then every period, until it has run
 * numOfTimes times or stop is called. The constructor posts the first run, so creating an instance
 * starts it. start always builds the handler on the main looper.
 */
package com.quatator.openlibrary

import android.os.Handler
import android.os.Looper

class PollingHandler(
    val handler: Handler,
    val initialDelay: Long,
    val period: Long,
    val numOfTimes: Int,
    val action: (PollingHandler.(curTimes: Int) -> Unit)
) : Runnable {

    companion object {
        fun start(
            runOnMainThread: Boolean = false,
            initialDelay: Long = 0,
            period: Long = 1000,
            numOfTimes: Int = Int.MAX_VALUE,
            action: PollingHandler.(curTimes: Int) -> Unit
        ): PollingHandler {
            val handler = Handler(Looper.getMainLooper())
            return PollingHandler(handler, initialDelay, period, numOfTimes, action)
        }
    }

    private var curTimes = 0

    init {
        handler.postDelayed(this, initialDelay)
    }

    override fun run() {
        // The next run is posted before action, so action can call stop on its receiver to cancel
        // it. With numOfTimes 3, the third run sees curTimes 3 and removes the pending post.
        handler.postDelayed(this, period)

        action(++curTimes)
        if (curTimes >= numOfTimes) {
            handler.removeCallbacks(this)
        }
    }

    fun stop() {
        handler.removeCallbacks(this)
    }
}
