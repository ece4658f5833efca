/*
 * Sets Finish when the countdown flow completes, whether normally, by cancellation or by error;
 * the collector and error are not inspected.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.SendCodeState

import kotlinx.coroutines.flow.FlowCollector

internal fun LoginViewModel.smsCodeFinishAction(
    collector: FlowCollector<String>,
    e: Throwable?
) {
    _sendCodeState.value = SendCodeState.Finish
}
