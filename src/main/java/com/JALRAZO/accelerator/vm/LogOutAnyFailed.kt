/*
 * Runs the logout callback on the main dispatcher and suspends until it returns.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logOutAnyFailed(
    onLogOut: () -> Unit,
    msg: Any?,
) {
    withContext(Dispatchers.Main) {
        onLogOut()
    }
}
