/*
 * Response giving a download_url plus h_key, h_value and suffix strings.
 */
package com.JALRAZO.accelerator.mode

data class CdnDownloadUrlResp(
    val download_url: String,
    val h_key: String,
    val h_value: String,
    val suffix: String,
)
