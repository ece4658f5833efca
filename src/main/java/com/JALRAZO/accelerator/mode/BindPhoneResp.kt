/*
 * Response holding a token and a user_info whose fields are all nullable.
 */
package com.JALRAZO.accelerator.mode

data class BindPhoneResp(
    val token: String,
    val user_info: UserInfo
) {
    data class UserInfo(
        val pc_vip: Int?,
        val user_id: String?,
        val vpn_special_time: Int?
    )
}
