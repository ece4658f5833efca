/*
 * Submits the entered code through the view model, and its callback's string becomes the success
 * message. The same callback opens the success dialog, closes the input dialog and resets the code
 * to empty.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState

import com.JALRAZO.accelerator.vm.LoginViewModel

class ExchangeCodeAction(
    private val viewModel: LoginViewModel,
    private val code: MutableState<String>,
    private val successStr: MutableState<String>,
    private val showSuccessDialog: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        viewModel.exchange(code.value) {
            successStr.value = it
            showSuccessDialog.value = true
            showDialog.value = false
            code.value = ""
        }
    }
}
