/*
 * Product record read through Gson, where every field, including id, is a nullable String.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class WebProduct(
    @SerializedName("id")
    val id: String?,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("pay_way")
    val payWay: String?
)
