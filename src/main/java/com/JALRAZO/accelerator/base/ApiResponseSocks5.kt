/*
 * Server reply holding a status code, message, username and password.
 */
package com.JALRAZO.accelerator.base

data class ApiResponseSocks5(
    val code: Int,
    val message: String,
    val username: String,
    val password: String
)
