/*
 * Product record whose nullable fields Gson fills from the JSON keys named in SerializedName.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

/**
 * Keys are snake_case except productName, which uses the same spelling as the property.
 */
data class WebGameProduct(
    @SerializedName("product_id")
    val productId: Int?,
    @SerializedName("model_id")
    val modelId: Int?,
    @SerializedName("price")
    val price:Int?,
    @SerializedName("productName")
    val productName: String?,
    @SerializedName("pay_way")
    val payWay: Int?
)
