/*
 * Also clears showGameUpdateDialog, with the same effect as GameUpdateDialogDismissAction.
 */
package com.JALRAZO.accelerator.ui

internal object GameUpdateDialogDismissAltAction : () -> Unit {
    override fun invoke() {
            showGameUpdateDialog.value = false
        }
}
