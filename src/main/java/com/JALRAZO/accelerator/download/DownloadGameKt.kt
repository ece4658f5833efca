@file:JvmName("DownloadGameKt")

package com.JALRAZO.accelerator.download

import android.os.Handler
import android.os.Looper
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.showGameDownLoadDialog
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.toast
import com.blankj.utilcode.util.SDCardUtils

/**
 * A game already stored in the download list goes to reDownLoadGame instead of opening the dialog.
 */
fun downLoadGame(homedata: ServerData) {
    val list = downLoadInfoDao()?.all ?: null
    var bo = false
    list?.forEach {
        if (it?.id == homedata.game_id) {
            bo = true
        }
    }
    if (bo) {
        toast("游戏已经在下载列表中")
        DownloadGameUtil.reDownLoadGame(homedata.game_id)
        return
    }
    val fileZize: Long = homedata.game_version?.file_size ?: 0
    // Requires 2.5 times the file size free. For example, a 1 GB package needs 2.5 GB available. A
    // missing size counts as 0.
    if (SDCardUtils.getInternalAvailableSize() < fileZize * 2.5) {
        toast("手机空间不足，清理后游戏才可以下载哟")
        return
    }


    showGameDownLoadDialog(homedata)
}

/**
 * Runs r on the main thread after delay ms and may be called from any thread.
 */
fun postDelay(delay: Long, r: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        r()
    }, delay)

}
