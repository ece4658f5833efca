/*
 * Pairs optional user info with a now_time string; either may be null.
 */
package com.JALRAZO.accelerator.mode

data class HeartBeatResult(
        val user_info: LoginResultData.UserInfo?,
        val now_time: String?,
        )
