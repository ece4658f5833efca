/*
 * Push message record with every field nullable, so callers must handle any of them being missing.
 */
package com.JALRAZO.accelerator.mode

data class PushRevData(
    val id: Int?,
    val is_login: Int?,
    val link_html: String?,
    val share_type: Int?,
    val gameId: String?,
    val gameName: String?,
    val context: String?,
    val create_at: String?,
    val isAccount: Int?,
    val title: String?
)
