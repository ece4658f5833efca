/*
 * Carries one string field, out_order_sn, with no other data.
 */
package com.JALRAZO.accelerator.mode

data class PayData(
    val out_order_sn: String,
)
