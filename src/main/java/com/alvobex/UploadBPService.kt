/*
 * Runs an Android service that queues analytics event records arriving in start intents and
 * uploads them one by one through UserRepository. onStartCommand sends each record into a bounded
 * channel, and a single IO coroutine started in onCreate drains it. For each record that coroutine
 * builds a request from device and user fields plus a category taken from the action prefix.
 * Failed records are re-queued and counted in retryTime, which triggers a five-second backoff at
 * three. When the channel stays empty long enough, the service closes it and stops itself.
 */
package com.alvobex

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.util.androidId
import com.JALRAZO.accelerator.util.deviceBrand
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.systemModel
import com.JALRAZO.accelerator.util.systemVersion
import com.JALRAZO.accelerator.util.versionName
import com.dalvevan.didi.mode.BuriedPointData
import com.dalvevan.didi.mode.BuriedPointReq
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Every coroutine here runs in the delegated MainScope, so the cancel in onDestroy ends the upload
 * loop and any pending re-queue sends.
 */
class UploadBPService : Service(), CoroutineScope by MainScope() {

    @Volatile
    private var retryTime = 0
    /**
     * Rises once per received record and falls once per successful upload, so re-queued failures
     * stay counted.
     */
    @Volatile
    private var count = 0  // 待上传数量
    /**
     * Capacity 500: once it is full, send suspends the calling coroutine until the loop receives
     * an item.
     */
    private val upLoadChannel = Channel<BuriedPointData>(500)
    private val homeRepository by lazy { UserRepository() }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        count = 0
        launch(Dispatchers.IO) { uploadTasks() }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        super.onStartCommand(intent, flags, startId)
        // A new event resets the failure counter, which is the only way out of the loop's backoff
        // branch.
        synchronized(this) { retryTime = 0 }
        launch {
            val data = intent?.getSerializableExtra("data")
            if (data != null) {
                synchronized(this@UploadBPService) { count++ }
                addUploadTask(data as BuriedPointData)
                addSensorsEvent(data)
            }
        }
        // Asks the system to redeliver the last intent if the process is killed before the service
        // stops.
        return START_REDELIVER_INTENT
    }

    private suspend fun addUploadTask(action: BuriedPointData) {
        upLoadChannel.send(action)
    }

    fun addSensorsEvent(data: BuriedPointData) {
        try {
            val properties = JSONObject()
            properties.put("ex1", data.ex1)
            properties.put("ex2", data.ex2)
            properties.put("ex3", data.ex3)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //串行处理上传任务，每次上传后间隔300毫秒；使用协程不阻塞线程
    suspend fun uploadTasks() {
        delay(100)
        while (true) {
            // An empty channel hands control to waitingToStop, which may re-enter uploadTasks
            // itself; once that returns, this loop ends.
            if (upLoadChannel.isEmpty) {
                waitingToStop()
                break // 终止循环
            }

            // With retryTime at 3 or more, nothing is received; the loop sleeps five seconds per
            // pass until onStartCommand sets the counter back to 0.
            if (retryTime >= 3) {
                // For example, retryTime 3 and count 501 stop the service here with records still
                // queued.
                if (count > 500) {
                    // 数据大于500条时，停止服务
                    stopSelf()
                    return
                }
                //如果多次失败，则等待5秒
                delay(5000)
                continue
            }
            val uploadTask = upLoadChannel.receive()
            try {
                val req = BuriedPointReq(
                    BuriedPointReq.Context(
                        uploadTask.action,
                        uploadTask.ex1,
                        uploadTask.ex2,
                        uploadTask.ex3
                    ),
                    BuriedPointReq.Public(
                        versionName,
                        deviceBrand,
                        App.channel,
                        androidId,
                        systemModel,
                        "android",
                        systemVersion.toString(),
                        UserInfo.userId
                    ),
                    getType(uploadTask.action)
                )
                val result = homeRepository.buriedPoint(req)
                when (result) {
                    is AAAResult.Success -> {
                        result.data
                        //清空 重试次数 减少计数
                        synchronized(this@UploadBPService) {
                            retryTime = 0
                            count--
                        }
                    }
                    is AAAResult.Error -> {
                        result.exception.message

                        logD("上传埋点${uploadTask.action}失败，次数：$retryTime")

                        //重新加入上传队列
                        synchronized(this@UploadBPService) { retryTime++ }
                        // The record is re-queued from a separate coroutine so that a full channel
                        // suspends that coroutine and not this loop, which is the channel's only
                        // receiver.
                        launch {
                            addUploadTask(uploadTask)
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is handled like an Error result: the counter rises and the
                // same record is queued again.
                synchronized(this@UploadBPService) { retryTime++ }
                launch {
                    addUploadTask(uploadTask)
                }
            } finally {
                //串行
                delay(300)
            }
        }
    }

    /**
     * The first matching prefix wins, top to bottom. "boost_games_setting_on" yields
     * "boost_games_setting" only because that check comes before "boost_", and "game_banner_x"
     * maps to "boost".
     */
    private fun getType(action: String): String {
        return when {
            action.startsWith("app_") || action.startsWith("new_") -> "app_info"
            action.startsWith("protocol_") -> "protocol"
            action.startsWith("update_") -> "update"
            action.startsWith("lead_") -> "leaderboard"
            action.startsWith("main_") -> "main"
            action.startsWith("login_") || action.startsWith("oneclick_") -> "login"
            action.startsWith("boost_games_setting_") -> "boost_games_setting"
            action.startsWith("boost_") || action.startsWith("game_setting") -> "boost"
            action.startsWith("mine_") -> "mine"
            action.startsWith("message_") -> "message"
            action.startsWith("help_") -> "help"
            action.startsWith("store_") -> "store"
            action.startsWith("feedback_") -> "feedback"
            action.startsWith("gameinfo_") -> "gameinfo"
            action.startsWith("apply_") -> "apply"
            action.startsWith("internetprompt_") -> "internetprompt"
            action.startsWith("downloadprompt_") -> "downloadprompt"
            action.startsWith("boostprompt_") -> "boostprompt"
            action.startsWith("downloadlist_") -> "downloadlist"
            action.startsWith("download_") -> "download"
            action.startsWith("install_") -> "install"
            action.startsWith("start_") -> "start"
            action.startsWith("speedlist_") -> "speedlist"
            action.startsWith("localgame_") -> "localgame"
            action.startsWith("speedlist_") -> "speedlist"
            action.startsWith("setting_") -> "setting"
            action.startsWith("package_") -> "package"
            action.startsWith("realname_") -> "realname"
            action.startsWith("stopboost_") -> "stopboost"
            action.startsWith("game_banner_") -> "boost"
            action.startsWith("millionquiz_") -> "millionquiz"
            // This check comes last, so "app_MIUI" still yields "app_info"; only names without a
            // listed prefix reach MIUI or default.
            action.contains("MIUI") -> "MIUI"
            else -> "default"
        }
    }

    //判断是否有新的任务信息，没有则停止服务
    suspend fun waitingToStop() {
        logD("等待..." + upLoadChannel.isEmpty)
        // Idle time before stopping is ten plus five seconds; a record arriving in either window
        // restarts processing through a recursive uploadTasks call.
        delay(10000)
        if (!upLoadChannel.isEmpty) {
            uploadTasks()
            return
        }
        // 管道仍然为空，再等待5秒
        delay(5000)
        if (upLoadChannel.isEmpty) {
            // Once the channel is cancelled, later sends into it throw instead of waiting for a
            // loop that has ended.
            upLoadChannel.cancel()
            // 停止服务
            stopSelf()
        } else {
            // 检查是否还有新的上传任务
            uploadTasks() // 重新启动上传任务处理
        }
    }
}
