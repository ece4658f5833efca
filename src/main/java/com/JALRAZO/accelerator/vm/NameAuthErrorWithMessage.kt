/*
 * Sends the given message, or a fixed default when it is null, to onErrorAction on the main
 * dispatcher.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthErrorWithMessage(
    private val onErrorAction: (msg: String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, s: String?) = withContext(Dispatchers.Main) {
        // Only null falls back to the default, so an empty string is passed through as is.
        onErrorAction((s) ?: "认证失败")
    }
}
