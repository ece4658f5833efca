/*
 * Pairs a phone string with a code string; both are var, so they can be reassigned.
 */
package com.JALRAZO.accelerator.mode

data class CheckLogoutCodeReq(
    var phone: String,
    var code: String
)
