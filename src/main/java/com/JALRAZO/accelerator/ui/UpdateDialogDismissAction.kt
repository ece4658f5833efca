package com.JALRAZO.accelerator.ui

/**
 * Close callback that also just clears the shared showUpdateDialog flag.
 */
internal object UpdateDialogDismissAction : () -> Unit {
    override fun invoke() {
        showUpdateDialog.value = false
    }
}
