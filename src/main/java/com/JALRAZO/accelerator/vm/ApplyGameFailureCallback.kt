/*
 * Switches to Dispatchers.Main so that the toast and the event in reportApplyGameFailure both run
 * on the main thread.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.ApplyGameReqData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onApplyGameFailure(games: List<ApplyGameReqData.Games>) {
    withContext(Dispatchers.Main) {
        reportApplyGameFailure(games)
    }
}
