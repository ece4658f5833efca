/*
 * Carries an order's payment fields as nullable strings; Gson fills pack from the JSON key
 * "package".
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class OrderDataV2(
    val ret: String?,
    val sn: String?,
    val appId: String?,
    val nonceStr: String?,
    @SerializedName("package") val pack: String?,
    val prepayId: String?,
    val sign: String?,
    val timeStamp: String?
) {

}
