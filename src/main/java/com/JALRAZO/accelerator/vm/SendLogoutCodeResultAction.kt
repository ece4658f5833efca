/*
 * Handles a logout send-code response without analytics: a success starts the countdown, an error
 * stores its message in the send state, and null is ignored.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.State.SendCodeState

suspend fun LoginViewModel.sendLogoutCodeResultAction(response: AAAResult<Any>?) {
    when (response) {
        is AAAResult.Success -> {
            // 请求成功
            val data = response.data
            setSmsCodeTime()
        }

        is AAAResult.Error -> {
            // 请求失败
            val errorMsg = response.exception.message
            _sendCodeState.value = SendCodeState.Error(errorMsg.toString())
        }

        else -> {

        }
    }
}
