/*
 * Applies a successful login in order: store the returned data, refresh the heartbeat, sync local
 * games when any packages are known, then set loginState to Success and log an analytics event.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.loginState
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.user.reFreshLoginData
import com.JALRAZO.accelerator.user.updateLocalGames
import com.JALRAZO.accelerator.util.addSensorsEventV2

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loginSuccessAction(response: LoginResultData?) {
    reFreshLoginData(response)
    refreshHeartBeat()
    if(MainActivity.allLocalPackages.isNotEmpty()){
        updateLocalGames()
    }
    // Success is set only after the steps above return, so observers reacting to it see the
    // refreshed login data.
    loginState.value = LoginState.Success
    // Login_first is "true" only when free_time is above zero; a null response counts as 0 and
    // gives "false".
    addSensorsEventV2(
        "App_LoginProcess",
        mapOf("Login_display" to 2, "result" to "成功", "num" to UserInfo.userId.toString(), "Login_first" to if ((response?.free_time ?: 0) > 0) "true" else "false")
    )
}
