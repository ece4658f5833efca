/*
 * Copies each emitted countdown value into the view model's downTimeValue holder.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.flow.FlowCollector

class DownTimeCollector(private val viewModel: AccViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.downTimeValue.value = value
    }
}
