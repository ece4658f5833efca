/*
 * Switches to the main dispatcher and runs the failure callback there, suspending until it
 * finishes.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logOutStringFailed(
    onFailed: () -> Unit,
    s: String
) {
    withContext(Dispatchers.Main) {
        onFailed()
    }
}
