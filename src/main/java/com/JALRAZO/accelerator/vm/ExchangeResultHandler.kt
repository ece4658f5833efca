package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.CodeExchangeRespData
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null result does nothing. A null payload skips both the callback and the heartbeat refresh.
 */
suspend fun handleExchangeResult(
    result: AAAResult<CodeExchangeRespData?>?,
    onSuccess: (String) -> Unit
) {
    result?.checkResultCS (
        exchangeErrorHandler(),
        onSuccess = { data ->
            logD("onSuccess:${data}")
            data?.let {
                withContext(Dispatchers.Main) {
                    onSuccess(data.info.toString())
                }
                // Runs after the callback, back on the caller's dispatcher.
                refreshHeartBeat()
            }
        }
    )
}

/**
 * The error path of handleExchangeResult, as LoginViewModel.exchangeError: the server's message
 * (e.g. an unknown code) is logged and shown; a null message is only logged.
 */
private fun exchangeErrorHandler(): suspend CoroutineScope.(String?) -> Unit = { s ->
    logD("onError:$s")
    s?.let { toast(it) }
}
