/*
 * Shows the no-app tips dialog by setting the shared showNoAppTipsDialog flag to true.
 */
package com.JALRAZO.accelerator.ui

private object ShowNoAppTipsAction : () -> Unit {
    override fun invoke() {
        showNoAppTipsDialog.value = true
    }
}
