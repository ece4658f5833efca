/*
 * Callback that marks the terms as agreed in the login view model, then closes the tips dialog.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import com.JALRAZO.accelerator.vm.LoginViewModel

internal class PhoneViewAgreeAndDismiss(
	private val viewModel: LoginViewModel, private val showTipsDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		viewModel.isAgree.value = true
		showTipsDialog.value = false
	}
}
