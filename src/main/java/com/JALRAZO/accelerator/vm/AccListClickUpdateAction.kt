/*
 * On a list click, continues an earlier download through downloadClick when a stored record
 * exists; otherwise starts downLoadGame.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.download.downLoadGame
import com.JALRAZO.accelerator.mode.ServerData

/**
 * 手游列表点击更新加速
 */
private fun accListClickUpdateAction(
    info: DownLoadGameInfo?,
    item: ServerData
) {
    //如果之前下载过
    if (info != null) {
        downloadClick(info, item)
    } else {
        downLoadGame(item)
    }
}
