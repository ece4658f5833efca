/*
 * Calls needAuth with zero for both code and right_time in the given scope.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.CoroutineScope

class NameAuthCheckStart(
    private val needAuth: suspend (scope: CoroutineScope, code: Int, right_time: Int) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope,) {
        needAuth(scope, 0, 0)
    }
}
