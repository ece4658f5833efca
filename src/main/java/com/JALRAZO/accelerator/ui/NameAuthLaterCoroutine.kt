/*
 * Suspend block with an empty body, so running it has no effect.
 */
package com.JALRAZO.accelerator.ui

import kotlinx.coroutines.CoroutineScope

internal class NameAuthLaterCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

    }
}
