/*
 * Reports a login failure that carries a message: a toast, an analytics event, then an error
 * loginState.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.toast

suspend fun loginStringFailed(
    msg: String?,
) {
    msg?.let {
        toast(msg)
    }
    addSensorsEventV2(
        "App_LoginProcess", mapOf(
            "Login_display" to 2,
            "result" to "失败",
            "errorcode" to msg.toString()
        )
    )
    // A null msg is not toasted, but it still becomes the text "null" here and in errorcode.
    loginState.value = LoginState.Error(msg.toString())
}
