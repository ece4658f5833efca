/*
 * Hides the charge dialog by clearing its shared visibility state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class CloseChargeDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
