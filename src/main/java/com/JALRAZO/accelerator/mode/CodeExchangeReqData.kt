/*
 * When no user_account is passed, the default reads UserInfo.userId at construction time;
 * from_type defaults to 2.
 */
package com.JALRAZO.accelerator.mode

import com.JALRAZO.accelerator.user.UserInfo

data class CodeExchangeReqData(
    val card_code: String?,
    val from_type: Int = 2,
    val user_account: String = UserInfo.userId
)
