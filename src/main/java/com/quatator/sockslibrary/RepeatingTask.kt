package com.quatator.sockslibrary

import android.os.Handler
import android.os.Looper

class RepeatingTask(
    val handler: Handler,
    startDelay: Long,
    private val intervalMillis: Long,
    private val repeatCount: Int,
    private val action: (RepeatingTask, runCount: Int) -> Unit
) : Runnable {
    private var runCount = 0

    // 启动任务
    init {
        // Constructing the task schedules it; no separate start call exists.
        handler.postDelayed(this, startDelay)
    }

    // 任务执行
    override fun run() {
        // The next run is posted before action, so action can stop the task with removeCallbacks.
        // With repeatCount 3, the runs fall at startDelay, +interval and +2·interval, and then the
        // pending post is removed.
        handler.postDelayed(this, intervalMillis)
        action(this, ++runCount)

        // 判断是否需要停止任务
        if (runCount >= repeatCount) {
            handler.removeCallbacks(this)
        }
    }

    companion object {

        fun create(
            forever:Boolean,
            startDelay: Long = 0L,
            intervalMillis: Long = 1000L,
            repeats: Int = Int.MAX_VALUE,
            action: (RepeatingTask, runCount: Int) -> Unit
        ): RepeatingTask {
            // Always runs on the main looper.
            return RepeatingTask(
                Handler(
                    Looper.getMainLooper()
                ), startDelay, intervalMillis, repeats, action
            )

        }
    }
}
