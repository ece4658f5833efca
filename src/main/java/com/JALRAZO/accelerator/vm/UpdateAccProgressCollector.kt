/*
 * Turns each emit of a Boolean flow into a progress update on the shared accState, reading
 * currentProgress on a 0 to 1000 scale. It cancels updateJob once acceleration has stopped, failed
 * or reached 1000.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.AccState
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

object UpdateAccProgressCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Going offline marks the run failed and stopped, so the next connected emit falls to the
        // cancel branch. For example, currentProgress 250f gives Loading(0.25f).
        if (!NetworkUtils.isConnected()) {
            accState.value = AccState.Fail
            accStopped = true
            return
        }
        // progress counts up to 1000
        if (!accStopped && currentProgress < 1000f && accState.value != AccState.Fail) {
            accState.value = AccState.Loading(currentProgress / 1000f)
        } else updateJob?.cancel()
        if (currentProgress >= 1000f) updateJob?.cancel()
    }
}
