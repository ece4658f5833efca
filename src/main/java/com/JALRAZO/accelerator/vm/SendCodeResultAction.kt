/*
 * Handles a send-code response. A success starts the 60-second countdown and logs a success event;
 * an error logs a failure event with the phone and message, then puts the message in the send
 * state. A null response does nothing.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.State.SendCodeState
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2

suspend fun LoginViewModel.sendCodeResultAction(response: AAAResult<Any>?, phone: String) {
    when (response) {
        is AAAResult.Success -> {
            // 请求成功
            val data = response.data

            setSmsCodeTime()
            addSensorsEvent("GetCodeResult", mapOf("is_success" to "true"))
        }

        is AAAResult.Error -> {
            // 请求失败
            val errorMsg = response.exception.message
            addSensorsEventV2("sendmsg_fail",
                mapOf("num" to phone, "source"  to "register_phone","errorcode" to errorMsg.toString()))
            // toString() turns a null message into the text "null" rather than failing.
            _sendCodeState.value = SendCodeState.Error(errorMsg.toString())
        }

        else -> {

        }
    }
}
