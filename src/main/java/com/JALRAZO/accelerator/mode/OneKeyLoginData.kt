package com.JALRAZO.accelerator.mode

/**
 * Body of the one-key login: the token the one-key login SDK handed back.
 */
data class OneKeyLoginData(
    val token: String
)
