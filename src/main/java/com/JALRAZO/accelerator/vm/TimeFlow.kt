/*
 * An endless flow that emits the current TestSpeedUtil.pingStr pair every five seconds until
 * collection is cancelled.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.TestSpeedUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

val timeFLow: Flow<Pair<Int, Int>> = flow {
    while (true) {
        emit(TestSpeedUtil.pingStr.value)
        delay(5000)
    }
}
