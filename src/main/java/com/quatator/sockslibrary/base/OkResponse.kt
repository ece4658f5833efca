/*
 * Generic reply envelope that pairs a status code and message with a typed payload and an extra
 * info string.
 */
package com.quatator.sockslibrary.base

data class OkResponse<T>(val code: Int, val msg: String, val data: T, val info: String)
