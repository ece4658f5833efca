package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.util.reverseString
import kotlinx.coroutines.CoroutineScope

/**
 * Socks5 账号请求成功回调：从 [ApiResponseSocks5] 取出 `username / password`，
 * 经 [reverseString] 还原后交给 [onSuccess]。
 *
 * @param onSuccess 接收还原后的 `(scope, username, password)`。
 */
class Db3SocksCallback(
    private val onSuccess: suspend CoroutineScope.(String, String) -> Unit,
) : suspend (CoroutineScope, ApiResponseSocks5?) -> Unit {

    /**
     * A null response or field becomes the text "null" through toString(), which is then reversed
     * rather than rejected.
     */
    override suspend fun invoke(scope: CoroutineScope, socks: ApiResponseSocks5?) {
        // Both fields go through reverseString before use, so [onSuccess] gets the restored
        // values, never the raw response.
        val user = reverseString(socks?.username.toString())
        val pwd = reverseString(socks?.password.toString())
        onSuccess(scope, user, pwd)
    }
}
