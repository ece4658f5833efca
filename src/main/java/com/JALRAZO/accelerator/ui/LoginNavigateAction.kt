/*
 * Hands the nav controller to startLoginActivity, then hides the dialog by setting its visibility
 * state to false.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.JALRAZO.accelerator.user.startLoginActivity

class LoginNavigateAction(
    private val navController: NavHostController,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        startLoginActivity(navController)
        showDialog.value = false
    }
}
