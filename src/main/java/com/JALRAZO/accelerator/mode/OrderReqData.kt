/*
 * Carries the fields for placing an order; SerializedName maps camelCase properties to snake_case
 * keys, and omitting use_back_money gives 0.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class OrderReqData(
    @SerializedName("order_channel")
    val orderChannel: String?,
    @SerializedName("pay_way")
    val payWay: String?,
    @SerializedName("product_id")
    val productId: Int?,
    @SerializedName("user_id")
    val userId: String?,
    val use_back_money: Float? = 0f,
    val order_num: String = ""
)
