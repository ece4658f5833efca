package com.JALRAZO.accelerator.mode

/**
 * Body of update_qq; like login_qq and bind_qq it carries the QQ access token.
 */
data class UpdateQQData(
    val access_token: String
)
