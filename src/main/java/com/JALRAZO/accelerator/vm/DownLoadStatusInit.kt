/*
 * Repairs saved download records left in an unfinished state. Each stored record is checked in
 * turn: one still marked downloading becomes cancelled, and one marked zipping becomes success.
 * One marked installing becomes zip-finished. Each change is written back through the DAO. If the
 * DAO or its list is null, nothing is changed.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_CANCEL
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_DOWNLOADING
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_INSTALLING
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_SUCESS
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_ZIPPING
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_ZIP_FINISH
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.logD

suspend fun initDownLoadStatus(){
    logD("本地安装了应用: 按钮初始化下载状态")
    val localDownloadData = downLoadInfoDao()?.getAll()
    localDownloadData?.forEach{
        // Declared inside the loop, so the flag starts false again for every record.
        var isDownF = false
        it?.run {
            // The checks run one after another on the same record, so the later checks see any
            // state set here.
            if(downLoadState == GAME_DOWNLOAD_DOWNLOADING){
                downLoadState = GAME_DOWNLOAD_CANCEL
                downLoadInfoDao()?.update(this)
            }
            if(downLoadState == GAME_DOWNLOAD_ZIPPING){
                downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(this)
            }

            if(downLoadState == GAME_DOWNLOAD_INSTALLING){
                isDownF = true
            }
            if(isDownF){
                downLoadState = GAME_DOWNLOAD_ZIP_FINISH
                downLoadInfoDao()?.update(this)
            }
        }
    }
}
