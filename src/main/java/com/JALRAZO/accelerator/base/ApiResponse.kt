/*
 * Generic server reply: status code, message, typed data payload and info.
 */
package com.JALRAZO.accelerator.base

data class ApiResponse<T> (
    val code: Int,
    val msg: String,
    val data: T,
    val info: String
)
