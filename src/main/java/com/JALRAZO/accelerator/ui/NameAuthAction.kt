/*
 * Unless realNameState already reads verified, this stores a NameAuthLaterCoroutine in
 * AccViewModel as the follow-up action and then opens the real-name dialog.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import com.JALRAZO.accelerator.vm.AccViewModel

internal class NameAuthAction(private val realNameState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        if (realNameState.value != "已实名") {
            AccViewModel.nameAuthLaterAction = NameAuthLaterCoroutine()
            AccViewModel.showNameAuthDialog.value = true
        }
    }
}
