/*
 * Sets the caller-supplied MutableState to false whenever it is invoked.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

internal class VipEndDismissAction(private val showDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
