@file:JvmName("DownloadKt")

package com.JALRAZO.accelerator.download

/**
 * 触初始化状态
 */
const val GAME_DOWNLOAD_INIT = -1
/**
 * 开始下载
 */
const val GAME_DOWNLOAD_START = 11
/**
 * 游戏下载中
 */
const val GAME_DOWNLOAD_DOWNLOADING = 22
/**
 * 游戏下载成功
 */
const val GAME_DOWNLOAD_SUCESS = 33
/**
 * 游戏下载失败
 */
const val GAME_DOWNLOAD_FAILD = 44
/**
 * 下载取消
 */
const val GAME_DOWNLOAD_CANCEL = 77
/**
 * 开始解压
 */
const val GAME_DOWNLOAD_ZIPPING = 55
/**
 * 解压结束
 */
const val GAME_DOWNLOAD_ZIP_FINISH = 66
/**
 * 开始安装
 */
const val GAME_DOWNLOAD_INSTALLING = 88
/**
 * 游戏安装并拷贝完成
 */
const val GAME_DOWNLOAD_COMPLETE = 99
/**
 * 游戏需要更新
 */
const val GAME_DOWNLOAD_UPDATE = 100
