/*
 * Holds one login result as an immutable value with generated equality, copy and component
 * functions.
 */
package com.JALRAZO.accelerator.mode

/**
 * All fifteen properties are nullable and have no defaults, so every construction passes each
 * value and readers must handle null.
 */
data class QQLoginResultData(
    val access_token: String?,
    val authority_cost: Int?,
    val code: String?,
    val expires_in: Int?,
    val expires_time: Long?,
    val login_cost: Int?,
    val msg: String?,
    val openid: String?,
    val pay_token: String?,
    val pf: String?,
    val pfkey: String?,
    val proxy_code: String?,
    val proxy_expires_in: Int?,
    val query_authority_cost: Int?,
    val ret: Int?
)
