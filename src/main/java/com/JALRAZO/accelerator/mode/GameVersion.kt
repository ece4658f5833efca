/*
 * Download metadata for a game build; only download_url is required, and every other field
 * defaults to empty or zero.
 */
package com.JALRAZO.accelerator.mode

data class GameVersion(
    val download_url: String,
    val file_md5: String = "",
    val file_size: Long = 0,
    val version_name: String = "",
    val id:Int = -1,//如果等于-1，便是没有版本信息
    val version_number:Int = 0,
    val download_mode:Int = 0,//0:直连下载，1：谷歌下载
)
