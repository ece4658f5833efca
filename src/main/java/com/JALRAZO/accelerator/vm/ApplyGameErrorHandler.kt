/*
 * Shows the apply-game failure toast on the main thread whenever an error is thrown; the error
 * itself is not read.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onApplyGameError(e: Throwable) {
    withContext(Dispatchers.Main) {
        showApplyGameFailureToast()
    }
}
