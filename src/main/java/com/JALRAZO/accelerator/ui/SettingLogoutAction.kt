/*
 * Builds a handler that hides the dialog, calls stopVpnService, calls logout and then pops the
 * current back-stack entry.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.util.logout
import com.JALRAZO.accelerator.vm.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SettingLogoutAction(
    showDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    navController: NavHostController,
): () -> Unit = {
    showDialog.value = false

    scope.launch{
        // Only launched and never awaited, so logout and navigation go ahead without waiting for
        // it.
        stopVpnService()
    }
    logout()
    navController.popBackStack()
}
