/*
 * Holds the login response: token, auth string, remaining free time and current time, plus an
 * optional nested user profile; every field is nullable, so callers must handle absent values.
 */
package com.JALRAZO.accelerator.mode

data class LoginResultData(
    val token: String?,
    val user_info: UserInfo?,
    //免费时长剩余
    val free_time: Int?,
    //当前时间
    val now_time: String?,
    val auth: String?

) {
    /**
     * User profile in the response; user_id is its only var, so it can be reassigned after
     * construction, while total_minutes arrives as a String.
     */
    data class UserInfo(
        //用户昵称
        val nick_name: String?,
        //用户账号
        val user_account: String?,
        //用户id
        var user_id: String?,
        //用户vip状态
        val user_status: Int?,
        //用户头像地址
        val head_image_url: String?,
        //时长包剩余时间（分钟）
        val total_minutes: String?,
        //专线vip
        val vpn_special_time: Int?,
        //PC端vip
        val pc_vip: Int?,
        //免费开始时间
        val start_mobile_time: String?,
        //免费结束时间
        val expired_mobile_time: String?
    )
}
