/*
 * Hides the push-tips dialog by clearing the MutableState flag supplied by the caller.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class ClosePushTipsAction(
    private val showDialog: MutableState<Boolean>
) : ()->Unit{
    override fun invoke() = run {
        showDialog.value = false
    }
}
