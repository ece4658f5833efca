/*
 * Suspend block that calls stopVpnService, so callers such as LogoutAction can launch it in a
 * scope.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.stopVpnService
import kotlinx.coroutines.CoroutineScope

internal class StopVpnCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stopVpnService()
    }
}
