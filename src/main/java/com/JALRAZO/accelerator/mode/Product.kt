/*
 * Describes one product with name, prices, discount and day, hour and duration values; annotated
 * fields are nullable.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("day")
    val day: Int? = 0,
    @SerializedName("duration")
    val duration: Int? = 0,
    @SerializedName("hour")
    val hour: Int? = 0,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("origin_price")
    val originPrice: Float? = 0f,
    @SerializedName("product_discount")
    val productDiscount: String? = "",
    @SerializedName("product_name")
    val productName: String? = "",
    @SerializedName("product_price")
    val productPrice: Float? = 0f,
    val discount_text: String = ""
)
