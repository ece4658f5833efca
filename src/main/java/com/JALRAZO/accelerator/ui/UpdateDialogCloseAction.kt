package com.JALRAZO.accelerator.ui

/**
 * Invoking sets the shared showUpdateDialog state to false; nothing else.
 */
internal object UpdateDialogCloseAction : () -> Unit {
    override fun invoke() {
        showUpdateDialog.value = false
    }
}
