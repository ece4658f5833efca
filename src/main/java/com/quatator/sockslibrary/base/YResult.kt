/*
 * Result type that is either Success with optional data, null by default, or Error wrapping a
 * YException.
 */
package com.quatator.sockslibrary.base

sealed class YResult<out T> {

    data class Success<out T>(val data: T? = null) : YResult<T>()
    data class Error(val exception: YException) : YResult<Nothing>()
    /**
     * Prints, for example, Success[data=42] or Error[exception=...]; a Success built without data
     * prints data=null.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> buildString {
                append("Success[data=")
                append(data)
                append("]")
            }
            is Error -> buildString {
                append("Error[exception=")
                append(exception)
                append("]")
            }
        }
    }
}
