/*
 * Closes the exchange-success dialog by setting its visibility state to false.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

class DismissExchangeSuccessAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
