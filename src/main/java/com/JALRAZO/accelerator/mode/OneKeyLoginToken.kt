/*
 * Wraps a single login token, which may be null.
 */
package com.JALRAZO.accelerator.mode

data class OneKeyLoginToken(
    val token: String?,
)
