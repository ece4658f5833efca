/*
 * Starts a coroutine with an empty body in the given scope.
 */
package com.JALRAZO.accelerator.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchEmptyJob(scope: CoroutineScope) {
    scope.launch {
    }
}
