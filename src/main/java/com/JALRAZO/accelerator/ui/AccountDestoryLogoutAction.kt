/*
 * Logs the account out through the view model with a success and a failure callback. On success it
 * shows a toast, calls logout(), pops back a page and stops the VPN service. On failure it only
 * shows a retry toast.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavHostController

import com.JALRAZO.accelerator.util.logout
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.JALRAZO.accelerator.vm.stopVpnService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountDestoryLogoutAction(
    private val viewModel: LoginViewModel,
    private val navController: NavHostController,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        viewModel.logOut({
            toast("注销成功")
            logout()
            navController.popBackStack()
            // The VPN stop runs in a coroutine launched from the supplied scope, after the back
            // navigation has already been requested.
            scope.launch {
                stopVpnService()
            }
        }, {
            toast("注销失败 请重试")
        })
    }
}
