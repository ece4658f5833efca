/*
 * Runs a countdown flow from startTime and pushes each value into downTimeValue through
 * DownTimeCollector. The onStart step runs first. On completion, normal or failed, the button is
 * made clickable again.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun AccViewModel.startDownTime(startTime: Int) {
    flow { StartDownTimeCountdown(startTime)(this) }
        .flowOn(Dispatchers.Main)
        .onStart { StartDownTimeDisable(this@startDownTime)(this) }
        .onCompletion { onDownTimeCompletion(it) }
        .collect(DownTimeCollector(this))
}
