/*
 * Room entity, also Serializable, for one game download keyed by id: its source url, package and
 * version, and mutable progress, state and byte counts.
 */
package com.JALRAZO.accelerator.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class DownLoadGameInfo(
    @PrimaryKey
    var id: Int,
    val gameName: String?,
    val gameIcon: String?,
    var downProgress: Int,  //下载的进度
    var downLoadState: Int, //下载的状态
    val url: String,
    var totalSize: Long = 0,
    var currentSize: Long = 0,
    var packageName: String, //包名
    var versionCode: Int,  //版本号
    var download_mode: Int, //下载模式
    var h_key: String = "",   //下载key
    var h_value: String = "",  //下载值
    var suffix: String = ""    //后缀名
) : Serializable
