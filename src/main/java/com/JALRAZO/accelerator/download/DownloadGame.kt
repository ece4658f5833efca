/*
 * Starts, tracks and ends game downloads. downloadGame builds an HTTP Range header from the
 * record's stored size so a partial file resumes. startDownLoadTask then marks the record as
 * downloading, persists it, and hands DownloadGameUtil a listener that writes state and progress
 * back to the database. callList holds cancellable calls keyed by game id: removeTask cancels them
 * and removeCall drops them. When a download finishes and the list is empty while the service
 * runs, a "close" intent stops DownLoadGameService. Before any dialog is shown, the top-level
 * downLoadGame rejects games that are already listed or that lack storage.
 */
package com.JALRAZO.accelerator.download

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.core.content.ContextCompat
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.CallResponseData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.ui.showGameDownLoadDialog
import com.JALRAZO.accelerator.util.DownloadListener
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ServiceUtils

object DownloadGame {
    /**
     * Time of the last database write, used to limit progress writes to one per 100 ms. It is
     * shared by every running task, so one task's write also delays the others.
     */
    var currentTime = 0L
    /**
     * A Compose state list, so UI reading it recomposes when calls are added or removed.
     */
    val callList = mutableStateListOf<CallResponseData>()


    /**
     * Example: with a currentSize of 5000 the range is "bytes=5000-", which requests byte 5000 to
     * the end; with 0 the whole file is requested.
     */
    fun downloadGame(data: DownLoadGameInfo, context: Context) {
        logD("DownLoadGameInfo=$data")
        //准备下载数据
        val currentSize = data.currentSize

        //检测是否能下载
        wifiDialog(
            context,
            data,
            "bytes=" + currentSize.toString() + "-"
        )
    }

    /**
     * Any exception from starting the service is only logged, so the download then does not start
     * through the service.
     */
    fun downLoadGameBgService(data: DownLoadGameInfo) {
        logD("downLoadGameBgService")
        Intent(App.CONTEXT, DownLoadGameService::class.java).apply {
            putExtra("data", data)
            action = "start"
        }.let {
            try {
                ContextCompat.startForegroundService(App.CONTEXT, it)
            } catch (e: Exception) {
                e.message?.let { logD(it) }
            }
        }
    }

    private fun wifiDialog(context: Context, data: DownLoadGameInfo, range: String) {
        //移动网络继续下载
        startDownLoadTask(data, range, context)
    }

    private fun startDownLoadTask(
        data: DownLoadGameInfo,
        range: String,
        context: Context = App.CONTEXT,
    ) {
        addBuriedPointEvent("download_game", "${data.url}")
        // The state is persisted before the request so observers see the record as downloading at
        // once.
        data.downLoadState = GAME_DOWNLOAD_DOWNLOADING
        downLoadInfoDao()?.update(data)
        currentTime = System.currentTimeMillis()
        DownloadGameUtil.downloadGame(
            data,
            DownloadGameUtil.getGamePath(data),
            object : DownloadListener() {
                override fun onStart() {
                    logD("onStart")
                    currentTime = System.currentTimeMillis()
                    data.downLoadState = GAME_DOWNLOAD_DOWNLOADING
                    downLoadInfoDao()?.update(data)

                }

                override fun onProgress(progress: Int, currentLength: Long) {
                    data.downLoadState = GAME_DOWNLOAD_DOWNLOADING
                    data.downProgress = progress
                    // A negative progress is clamped to 0 before being stored.
                    if (progress < 0) {
                        data.downProgress = 0
                    }
                    data.currentSize = currentLength
                    // Example: if updates arrive every 30 ms, about every fourth one is written.
                    // currentSize is still updated in memory each time, so the next write carries
                    // the latest value.
                    if (System.currentTimeMillis() - currentTime > 100) {
                        logD("postValue progress id:${data.id} : $progress")
                        downLoadInfoDao()?.update(data)
                        currentTime = System.currentTimeMillis()
                    }
                }


                override fun onFinish(path: String) {
                    data.downLoadState = GAME_DOWNLOAD_SUCESS
                    downLoadInfoDao()?.update(data)
                    logD("path : $path")
                    DownloadGameUtil.showDownloadNotification(context, "游戏下载完成")
                    // The finished call is removed before the size check below, so it does not
                    // count as still running.
                    removeCall(data)

                    // Closing goes through startForegroundService with action "close", and the
                    // service answers by calling stopForeground and stopSelf.
                    if (ServiceUtils.isServiceRunning(DownLoadGameService::class.java) && callList.size == 0) {
                        Intent(App.CONTEXT, DownLoadGameService::class.java).apply {
                            action = "close"
                        }.let {
                            try {
                                ContextCompat.startForegroundService(App.CONTEXT, it)
                            } catch (e: Exception) {
                                e.message?.let { logD(it) }
                            }
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    logD("onFail : ${e.message}")
                    // A message containing "closed" or "cancel" counts as a cancel, such as after
                    // removeTask. Any other message, or a null one, marks the download failed.
                    when {
                        e.message?.contains("closed") == true -> {
                            data.downLoadState =
                                GAME_DOWNLOAD_CANCEL
                        }
                        e.message?.contains("cancel") == true -> {
                            data.downLoadState =
                                GAME_DOWNLOAD_CANCEL
                        }
                        else -> {
                            data.downLoadState =
                                GAME_DOWNLOAD_FAILD
                        }
                    }
                    downLoadInfoDao()?.update(data)
                    removeCall(data)
                }
            },
            range
        )
    }


    fun removeCall(data: DownLoadGameInfo) {
        try {
            // Only the last entry with a matching id is removed, so duplicates with the same id
            // stay in the list.
            val findLast = callList.indexOfLast { it.id == data.id }

            if (findLast != -1)
                callList.removeAt(findLast)

        } catch (e: Exception) {
            e.message?.let { logD(it) }
        }
    }

    /**
     * Cancels every call with this id but removes none from the list; removeCall does that.
     * Returns false only if a cancel throws.
     */
    fun removeTask(id: Int): Boolean {
        return try {
            callList.forEach {
                if (it.id == id)
                    it.call.cancel()
            }
            true
        } catch (e: Exception) {
            e.message?.let { logD(it) }
            false
        }
    }

    /**
     * Same as removeTask(id), matching on the record's id.
     */
    fun removeTask(data: DownLoadGameInfo): Boolean {
        return try {
            callList.forEach {
                if (it.id == data.id)
                    it.call.cancel()
            }
            true
        } catch (e: Exception) {
            e.message?.let { logD(it) }
            false
        }
    }
}

fun downLoadGame(homedata: ServerData) {
    // If the query yields null, the loop is skipped and the game counts as not yet listed.
    val list = downLoadInfoDao()?.getAll() ?: null
    var bo = false
    list?.forEach {
        if (it?.id == homedata.game_id) {
            bo = true
        }
    }
    if (bo) {
        toast("游戏已经在下载列表中")
        // A game already listed is not added again; it is handed to reDownLoadGame instead.
        DownloadGameUtil.reDownLoadGame(homedata.game_id)
        return
    }
    val fileZize: Long = homedata.game_version?.file_size ?: 0
    // Free internal storage must be at least 2.5 times the file size, so a 400 MB file needs 1000
    // MB free. A missing size counts as 0 and always passes.
    if (SDCardUtils.getInternalAvailableSize() < fileZize * 2.5) {
        toast("手机空间不足，清理后游戏才可以下载哟")
        return
    }


    showGameDownLoadDialog(homedata)
}

/**
 * Runs r on the main thread after delay milliseconds, creating a new Handler on each call.
 */
fun postDelay(delay: Long, r: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        r()
    }, delay)

}
