package com.JALRAZO.accelerator.mode

/**
 * Which third-party account to unbind, e.g. "wx".
 */
data class UnBindReq(
    val type: String
)
