/*
 * Dismisses the login-success dialog by writing false to its shared visibility state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class HideLoginSuccessDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
