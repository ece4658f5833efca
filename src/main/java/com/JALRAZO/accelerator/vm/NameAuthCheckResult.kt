/*
 * Passes a stored check result's code and speed_time to needAuth, or does nothing and returns null
 * while the shared reference is empty.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.CheckAuthResultData
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class NameAuthCheckResult(
    private val result: Ref.ObjectRef<CheckAuthResultData?>,
    private val needAuth: suspend (scope: CoroutineScope, code: Int, right_time: Int) -> Unit
) {
    // Yields null when no check result is available
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // Read on each call, so a result assigned after construction is still seen.
        val data = result.element ?: return null
        needAuth(scope, data.code, data.speed_time)
        return Unit
    }
}
