/*
 * Builds a success callback that runs username and password through reverseString before handing
 * them on; missing data or fields reach reverseString as "null".
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.ApiResponseSocks5
import com.JALRAZO.accelerator.util.reverseString

import kotlinx.coroutines.CoroutineScope

internal fun requestDbApi1Success(onSuccess: suspend (CoroutineScope, String, String) -> Unit): suspend (CoroutineScope, ApiResponseSocks5?) -> Unit =
    { scope, data ->
        val username = reverseString(data?.username.toString())
        val password = reverseString(data?.password.toString())
        onSuccess.invoke(scope, username, password)
    }
