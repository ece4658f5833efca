/*
 * Emits 61 values, "60 s" down to "00 s", waiting one second before each; a single digit gets a
 * leading zero, so 5 gives "05 s".
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 60秒倒计时
 *
 */
suspend fun FlowCollector<String>.smsCodeCountdown() {
    for (i in 60 downTo 0) {
        delay(1000)
        if (i < 10) {
            emit("0$i s")
        } else {
            emit("$i s")
        }

    }
}
