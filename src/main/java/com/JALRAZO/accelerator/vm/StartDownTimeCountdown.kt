/*
 * Emits startTime down to zero into the collector, one second apart.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class StartDownTimeCountdown(private val startTime: Int) {
    suspend operator fun invoke(collector: FlowCollector<Int>) {
        val time = startTime
        // The range is inclusive, so a start of 3 emits 3, 2, 1, 0, and a negative start emits
        // nothing.
        for (i in time downTo 0) {
            collector.emit(i)
            delay(1000)
        }
    }
}
