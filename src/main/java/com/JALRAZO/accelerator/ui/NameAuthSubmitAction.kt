/*
 * Starts viewModel.nameAuth with the success and failure actions once the form is filled in.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.vm.AccViewModel

class NameAuthSubmitAction(private val viewModel: AccViewModel) : ()->Unit {

    override fun invoke() {
        // Does nothing unless the card number has at least 15 characters and a name is entered.
        if (AccViewModel.inputCardNum.value.length >= 15 && AccViewModel.inputRealName.value.isNotEmpty()) {
            viewModel.nameAuth(
                NameAuthSuccessAction,
                NameAuthFailAction
            )
        }
    }
}
