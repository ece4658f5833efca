/*
 * Runs downloads as a foreground service. Each start intent carries a serialized download record,
 * which is passed to DownloadGame on an IO coroutine. One second later a notification is posted,
 * with text that depends on whether more than one task is active. An intent with action "close"
 * removes the foreground notification and stops the service; DownloadGame sends that action once
 * no calls remain. Coroutines run in the delegated MainScope and are cancelled in onDestroy.
 */
package com.JALRAZO.accelerator.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.util.logD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DownLoadGameService : Service(), CoroutineScope by MainScope() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logD("downloadService onStartCommand")
        if (intent != null) {
            when (intent.action) {
                "close" -> {
                    stopForeground(true) //移除通知
                    stopSelf()
                }
                else -> {
                    launch(Dispatchers.IO) {
                        // A missing extra skips the download but still posts the notification
                        // below; an extra of another type makes the cast throw inside the
                        // coroutine.
                        intent.getSerializableExtra("data")?.let {
                            DownloadGame.downloadGame(
                                it as DownLoadGameInfo,
                                this@DownLoadGameService
                            )
                        }
                        // The task-count check runs one second later on the main thread, so it
                        // reflects whatever tasks exist at that moment.
                        postDelay(1000) {
                            DownloadGameUtil.showDownloadNotification(
                                this@DownLoadGameService,
                                if (DownloadGameUtil.DownLoadTaskMoreThanOne()) "多个游戏正在下载中..." else "游戏正在下载中..."
                            )
                        }
                    }
                }
            }

        }
        // If the process is killed, the system redelivers the last intent, so the same record can
        // reach downloadGame again and resume from its stored size.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        // Cancelling the scope stops pending IO coroutines started by onStartCommand.
        cancel()
        super.onDestroy()
    }
}
