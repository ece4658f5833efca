/*
 * Hides the dialog by clearing the package-level showGongGaoDialog flag.
 */
package com.JALRAZO.accelerator.ui

object CloseGongGaoAction : () -> Unit {

    override fun invoke() {
        showGongGaoDialog.value = false
    }
}
