/*
 * Logout confirmation callback that closes the dialog, starts stopping the VPN service in a
 * coroutine, calls logout, then pops the current screen.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.JALRAZO.accelerator.util.logout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LogoutAction(private val showDialog: MutableState<Boolean>, private val scope: CoroutineScope, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        // launch returns at once, so logout and popBackStack can run before stopVpnService
        // finishes.
        scope.launch(block = StopVpnCoroutine())
        logout()
        navController.popBackStack()
    }
}
