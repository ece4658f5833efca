package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logD

/**
 * Start-up refresh of the login token (GET flush with the token header). Like the heartbeat it is
 * sent only while logged in: without a token the server answers 403, which would log the user out.
 */
internal suspend fun MainViewModel.refreshTokenTask(){
    if (!UserInfo.isLogin) return
    logD("refreshToken result : ${userRepository.refreshToken()}")
}
