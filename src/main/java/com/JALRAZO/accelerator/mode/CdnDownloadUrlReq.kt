/*
 * Request body carrying a single pkg_name string, with no other fields.
 */
package com.JALRAZO.accelerator.mode

data class CdnDownloadUrlReq(
    val pkg_name: String,
)
