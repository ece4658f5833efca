/*
 * Callback that sets the shared showNoAppTipsDialog state to false.
 */
package com.JALRAZO.accelerator.ui

private object NoAppTipsDismissAction : () -> Unit {
    override fun invoke() {
                        showNoAppTipsDialog.value = false
                    }
}
