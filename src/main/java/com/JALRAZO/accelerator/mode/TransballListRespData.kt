package com.JALRAZO.accelerator.mode

/**
 * Translation packages on sale and the user's remaining count.
 */
data class TransballListRespData(
    val list: List<Product>?,
    val remind_count: Int?
)
