/*
 * Emits maxTime down to 0 as strings, each after a one-second delay, so maxTime 3 yields four
 * values.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.adCloseCountdown(maxTime: Int){
    for (index in maxTime downTo 0){
        delay(1000)
        emit("$index")
    }
}
