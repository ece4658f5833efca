/*
 * Gson fills this from a payment response; params and all its fields are nullable.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class PayWeChatResult(
    @SerializedName("params") val params: Params?,
) {
    data class Params(
        @SerializedName("appId") val appId: String?,
        @SerializedName("nonceStr") val nonceStr: String?,
        @SerializedName("package") val `pack`: String?,
        @SerializedName("prepayId") val prepayId: String?,
        @SerializedName("sign") val sign: String?,
        @SerializedName("sn") val sn: String?,
        @SerializedName("timeStamp") val timeStamp: String?,
    )
}
