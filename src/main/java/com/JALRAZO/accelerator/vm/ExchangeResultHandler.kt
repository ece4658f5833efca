package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.CodeExchangeRespData
import com.JALRAZO.accelerator.user.refreshHeartBeat
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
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
