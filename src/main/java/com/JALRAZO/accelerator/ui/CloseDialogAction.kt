/*
 * Callback that hides a dialog by setting its shared visibility state to false.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

private class CloseDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
