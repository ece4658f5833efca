/*
 * Routes a login response through checkResultCS: a failure goes to loginStringFailed, a success to
 * loginSuccessAction, and a null response returns at once.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.util.checkResultCS

import kotlinx.coroutines.CoroutineScope

suspend fun loginResultAction(response: AAAResult<LoginResultData>?) {
    response?:return
    checkResultCS(
        response,
        { loginStringFailed(it) },
        CoroutineScope::loginSuccessAction,
    )
}
