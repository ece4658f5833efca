/*
 * Callback that opens a dialog by setting its shared visibility state to true.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

private class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
