/*
 * Reports a login that failed with an exception to analytics, then puts loginState into its error
 * state so that observers see the failure.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2

suspend fun loginNetworkFailed (
    e: Throwable,
) {
    addSensorsEventV2(
        "App_LoginProcess", mapOf(
            "Login_display" to 2,
            "result" to "失败",
            "errorcode" to e.message.toString()
        )
    )
    addSensorsEvent(
        "LoginResult",
        mapOf("is_success" to "false"),
    )
    // A second LoginResult event carries the exception message; e.message.toString() yields "null"
    // when the throwable has no message.
    addSensorsEvent(
        "LoginResult",
        mapOf("fail_reason" to e.message.toString())
    )
    loginState.value = LoginState.Error(
        "网络错误！登录失败"
    )
}
