/*
 * String callback that ignores its argument and starts requestDbApi3 with the stored request data
 * and success callback, wrapping failure in Socks5FailedRelay.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.db.Socks5ReqData

import kotlinx.coroutines.CoroutineScope

private class Socks5InfoLambda(
    private val data: Socks5ReqData,
    private val success: suspend (CoroutineScope, String, String) -> Unit,
    private val failed: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        requestDbApi3(data, success, Socks5FailedRelay(failed))
    }
}
