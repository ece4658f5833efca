/*
 * Logout verification-code request: phone number with captcha ticket and random string.
 */
package com.JALRAZO.accelerator.mode

data class LogoutSendCodeReq(
    //用户手机号
    var phone: String,
    //验证码票据
    var ticket: String,
    //验证码随机字符串票据
    var randstr: String
)
