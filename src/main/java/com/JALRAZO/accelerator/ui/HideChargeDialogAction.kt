/*
 * Dismisses the charge dialog by writing false to its visibility state.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class HideChargeDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
