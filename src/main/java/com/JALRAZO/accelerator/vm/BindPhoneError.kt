/*
 * Records two failed-login analytics events for a phone-binding error, then puts the bind-phone
 * state into an error carrying a fixed network-error message.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.bindPhoneState
import com.JALRAZO.accelerator.util.addSensorsEvent

suspend fun LoginViewModel.bindPhoneError(e: Throwable) {
    addSensorsEvent("LoginResult", mapOf("is_success" to "false"))
    // A null exception message is sent as the text "null", since toString is called on the
    // nullable value.
    addSensorsEvent("LoginResult", mapOf("fail_reason" to e.message.toString()))
    bindPhoneState.value = LoginState.Error("网络错误！登录失败")
}
