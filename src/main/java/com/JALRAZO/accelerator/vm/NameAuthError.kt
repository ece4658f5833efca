/*
 * Reports a failure to onErrorAction on the main dispatcher with a fixed message, ignoring the
 * throwable's details.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthError(
    private val onErrorAction: (msg: String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) = withContext(Dispatchers.Main) {
        onErrorAction("认证失败")
    }
}
