/*
 * Wraps an outcome as Success with data or Error with its exception, and toString names which.
 */
package com.JALRAZO.accelerator.base

sealed class AAAResult<out T> {
    data class Success<out T>(val data: T) : AAAResult<T>()
    data class Error(val exception: Exception) : AAAResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
