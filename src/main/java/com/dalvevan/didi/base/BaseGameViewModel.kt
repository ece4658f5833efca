package com.dalvevan.didi.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.JALRAZO.accelerator.base.AAAResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: coroutines in viewModelScope whose failures go to an error
 * block instead of crashing, and the AAAResult split into error and success blocks.
 */
open class BaseGameViewModel : ViewModel() {

    /**
     * Runs block in viewModelScope. A throwable from block goes to onError (ignored by default);
     * cancellation is not an error.
     */
    fun launch(
        onError: suspend CoroutineScope.(Throwable) -> Unit = {},
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError(e)
        }
    }

    /**
     * As launch above; errBlock gets the throwable and its message.
     */
    fun launch(
        errBlock: suspend CoroutineScope.(Throwable, String) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch({ e -> errBlock(e, e.message ?: "") }, block)

    /**
     * Error gets the exception and its message; success gets the data and its text (the server
     * message when the reply had no data).
     */
    suspend fun <T> AAAResult<T>.checkResultCS(
        onError: suspend CoroutineScope.(Exception, String) -> Unit,
        onSuccess: suspend CoroutineScope.(T, String) -> Unit
    ) = coroutineScope {
        when (val res = this@checkResultCS) {
            is AAAResult.Success -> onSuccess(res.data, res.data.toString())
            is AAAResult.Error -> onError(res.exception, res.exception.message ?: "")
        }
    }

    /**
     * Error gets the message (empty when none); success gets the data.
     */
    suspend fun <T> checkResultCS(
        res: AAAResult<T>,
        onError: suspend CoroutineScope.(String) -> Unit,
        onSuccess: suspend CoroutineScope.(T) -> Unit
    ) = coroutineScope {
        when (res) {
            is AAAResult.Success -> onSuccess(res.data)
            is AAAResult.Error -> onError(res.exception.message ?: "")
        }
    }
}
