/*
 * Order request for a product; order_channel defaults to "mobile", and pay_way may be null.
 */
package com.JALRAZO.accelerator.mode

data class OrderDataReq(
    val product_id: Int,
    val order_channel: String = "mobile",
    val pay_way: String?
)
