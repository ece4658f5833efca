package com.JALRAZO.accelerator.mode

/**
 * Reply of the update check. need_update 20 offers the update when build_num is above the
 * installed version; update_logic 10 makes it forced.
 */
data class UpdateV2Data(
    val build_num: Int?,
    val need_update: Int?,
    val update_logic: Int?,
    val update_desc: String?,
    val download_url: String?
)
