/*
 * Dismisses the login dialog by writing false to its visibility state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class HideLoginDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
