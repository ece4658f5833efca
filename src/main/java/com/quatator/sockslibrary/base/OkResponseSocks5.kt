/*
 * Reply carrying a status code and message together with SOCKS5 username and password strings.
 */
package com.quatator.sockslibrary.base

data class OkResponseSocks5(val code: Int, val message: String, val username: String, val password: String)
