/*
 * Product record with integer current and original prices, expiry, lottery count and a text unit
 * price.
 */
package com.JALRAZO.accelerator.mode

data class PubgProduct(
    val id: Int,
    val product_name: String,
    val product_price: Int,
    val origin_price: Int,
    val expire_time: Int,
    val lottery_cnt: Int,
    val unit_price: String
)
