package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun MainViewModel.closeTimeCountdown(maxTime: Int, onFinish: () -> Unit) {
    // Only the countdown flow runs on Default; onCompletion fires on normal end, failure or
    // cancellation alike.
    flow { adCloseCountdown(maxTime) }
        .flowOn(Dispatchers.Default)
        .onStart { closeTimeOnStart() }
        .onCompletion { cause -> closeTimeOnCompletion(this@closeTimeCountdown, onFinish, cause) }
        .collect(CloseTimeCollector(this))
}
