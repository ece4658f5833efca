/*
 * Delivers logout failures to the caller's callback on the main dispatcher.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.logoutFailed(s: String?, onFailed: (String) -> Unit) {
    withContext(Dispatchers.Main) {
        // A null message reaches the callback as the text "null".
        onFailed(s.toString())
    }
}

/**
 * Calls the callback with no message on the main dispatcher.
 */
suspend fun logOutFailed(
    onFailed: () -> Unit,
    e: Throwable
) {
    withContext(Dispatchers.Main) {
        onFailed()
    }
}
