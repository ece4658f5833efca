package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.logD

suspend fun initDownLoadStatus(){
    logD("本地安装了应用: 按钮初始化下载状态")
    // A null DAO or list leaves every stored row unchanged, and null rows are skipped.
    val localDownloadData = downLoadInfoDao()?.getAll()
    localDownloadData?.forEach{
        var isDownF = false
        it?.run {
            // Rows are rewritten per rule, and none of the new states is matched by a later check.
            if(downLoadState == 22){
                downLoadState = 77
                downLoadInfoDao()?.update(this)
            }
            if(downLoadState == 55){
                downLoadState = 33
                downLoadInfoDao()?.update(this)
            }

            if(downLoadState == 88){
                isDownF = true
            }
            if(isDownF){
                downLoadState = 66
                downLoadInfoDao()?.update(this)
            }
        }
    }
}
