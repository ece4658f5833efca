/*
 * Reports any logout network exception to the callback with a fixed retry message.
 */
package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.logoutNetworkError(e: Throwable,onFailed:(String)->Unit) {
    withContext(Dispatchers.Main){
        onFailed("网络错误，请重试")
    }
}
