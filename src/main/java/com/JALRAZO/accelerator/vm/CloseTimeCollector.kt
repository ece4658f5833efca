/*
 * Collects countdown values into the view model's close-button text, so "5" becomes "5s".
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.flow.FlowCollector

internal class CloseTimeCollector(private val viewModel: MainViewModel) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        viewModel.closeBtnText.value = "${value}s"
    }

}
