/*
 * Builds a failure callback that ignores the scope and passes the message on, null becoming
 * "null".
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.CoroutineScope

internal fun requestDbApi1Failed(onFailed: (String) -> Unit): suspend (CoroutineScope, String?) -> Unit =
    { _, vee ->
        onFailed(vee.toString())
    }
