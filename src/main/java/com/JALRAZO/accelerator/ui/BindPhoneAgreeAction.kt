/*
 * Callback that marks the login agreement as accepted and then closes the tips dialog each time it
 * is invoked.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import com.JALRAZO.accelerator.vm.LoginViewModel

class BindPhoneAgreeAction(
    private val viewModel: LoginViewModel,
    private val showTipsDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        viewModel.isAgree.value = true
        showTipsDialog.value = false
    }
}
