/*
 * Invoking sets the shared showGameUpdateDialog state to false, nothing more.
 */
package com.JALRAZO.accelerator.ui

internal object GameUpdateDialogDismissAction : () -> Unit {
    override fun invoke() {
        showGameUpdateDialog.value = false
    }
}
