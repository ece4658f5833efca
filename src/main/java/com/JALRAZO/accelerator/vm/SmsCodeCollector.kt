/*
 * Collector for setSmsCodeTime: each countdown string, such as "42s", becomes a Success state on
 * the view model's send-code flow.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.SendCodeState

import kotlinx.coroutines.flow.FlowCollector

internal class SmsCodeCollector(private val model: LoginViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model._sendCodeState.value = SendCodeState.Success(value)
    }
}
