/*
 * Request body for ordering a product for a given game and server.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the camelCase fields to snake_case keys; game_id and server_id already use
 * those names.
 */
data class IpOrderReqData(
        @SerializedName("order_channel")
        val orderChannel: String?,
        @SerializedName("pay_way")
        val payWay: String?,
        @SerializedName("product_id")
        val productId: Int?,
        @SerializedName("user_id")
        val userId: String?,
        val game_id: Int?,
        val server_id: Int?
)
