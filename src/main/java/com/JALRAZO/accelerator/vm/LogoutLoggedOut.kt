/*
 * Runs the caller's logged-out callback on the main dispatcher after logout succeeds.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.logoutLoggedOut(
    it: Any?,
    onLogOut: () -> Unit
) {
    withContext(Dispatchers.Main) {
        onLogOut()
    }
}
