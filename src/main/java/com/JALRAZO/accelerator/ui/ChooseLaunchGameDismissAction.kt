/*
 * Clears the shared showChooseGameDialog flag to false when invoked.
 */
package com.JALRAZO.accelerator.ui

private object ChooseLaunchGameDismissAction : () -> Unit {
    override fun invoke() {
                        showChooseGameDialog.value = false
                    }
}
