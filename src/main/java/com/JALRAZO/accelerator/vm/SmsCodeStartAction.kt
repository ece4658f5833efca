/*
 * Sets the send state to Start; it is called from onStart before the first countdown tick.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.SendCodeState

internal fun LoginViewModel.smsCodeStartAction() {
    _sendCodeState.value = SendCodeState.Start
}
