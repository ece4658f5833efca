/*
 * Paged request whose platform defaults to "android" and page_size to 50, while page has no
 * default and may be null.
 */
package com.JALRAZO.accelerator.mode

data class AppointmentGameReq(
    val platform: String = "android",
    val page: Int?,
    val page_size: Int? = 50
)
