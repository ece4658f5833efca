/*
 * Handles a bind-phone response. A null response is ignored. A failure puts the bind-phone state
 * into an error. A success refreshes the login data, restarts the heartbeat, marks the user logged
 * in and then reports success.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.user.State.LoginState
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.bindPhoneState
import com.JALRAZO.accelerator.user.isLogin
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.user.reFreshLoginData
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.toast

suspend fun LoginViewModel.checkBindPhoneResult(result: AAAResult<LoginResultData>?) {
    result ?: return
    // The first callback handles failure and shows the failure value's text. The second receives
    // the success payload.
    result.checkResultCS({
        bindPhoneState.value = LoginState.Error(it.toString())
    }, {
        toast("绑定成功！")
        //刷新用户信息
        reFreshLoginData(it)
        //开启心跳
        refreshHeartBeat()
        // Both the stored user flag and the observable login flag are set, so readers of either
        // see the login.
        UserInfo.isLogin = true
        isLogin.value = true
        // Success is published last, so observers react only after the login data and flags are
        // already updated.
        bindPhoneState.value = LoginState.Success
    })
}
