/*
 * Runs onSuccess on the main dispatcher, ignoring both the result value t and the passed scope.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthSuccess(
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, t: Any?) = withContext(Dispatchers.Main) {
        onSuccess()
    }
}
