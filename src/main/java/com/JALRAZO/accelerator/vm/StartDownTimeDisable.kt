/*
 * Disables the model's button by setting btnClickable to false, and the collector receives no
 * values.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.flow.FlowCollector

class StartDownTimeDisable(
    private val model: AccViewModel
) {

    suspend operator fun invoke(collector: FlowCollector<Int>) {
        model.btnClickable.value = false
    }

}
