/*
 * Wraps one non-nullable integer is_support value.
 */
package com.JALRAZO.accelerator.mode

data class IsSupportDownloadResp(
    val is_support: Int
)
