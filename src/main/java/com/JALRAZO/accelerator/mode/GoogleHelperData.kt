/*
 * Holds one downloadable entry's id, icon, apk, name and size, all nullable.
 */
package com.JALRAZO.accelerator.mode

data class GoogleHelperData(
    val id: Int?,
    val icon: String?,
    val apk: String?,
    val name: String?,
    val apk_size: Long?
)
