/*
 * Holds a response code and message together with SOCKS5 username and password.
 */
package com.JALRAZO.accelerator.mode

data class OkResponseSocks5(
    val code: Int,
    val message: String,
    val username: String,
    val password: String
)
