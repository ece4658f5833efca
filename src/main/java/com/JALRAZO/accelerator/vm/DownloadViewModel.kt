/*
 * Downloads an update package, reports its state to the UI, estimates download speed from the
 * growing file, and fetches a CDN address for a package. updateApk drives downloadProgressState
 * from listener callbacks; getDownloadSpeed samples the size of aaa.apk under filesDir in a loop;
 * getCdnDownloadUrl fills cdnUrl, h_key, h_value and suffix before calling onFinish, so callers
 * should read those fields only inside that callback.
 */
package com.JALRAZO.accelerator.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.CdnDownloadUrlResp
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.util.DownloadListener
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.downloadFile
import com.JALRAZO.accelerator.util.getFormatFileSize
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.util.version
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.dalvevan.didi.base.BaseGameViewModel

import kotlinx.coroutines.delay

class DownloadViewModel : BaseGameViewModel() {


    companion object {

        /**
         * Progress values stay within 0..100, so they never collide with the 200/300/400 codes,
         * and one Int state can carry either kind.
         */
        val DOWNLOAD_PROGRESS = 0..100 // 下载进度
        const val DOWNLOAD_START = 200  // 下载开始
        const val DOWNLOAD_SUCCESS = 300  // 下载成功
        const val DOWNLOAD_FAIL = 400  // 下载失败
    }

    /**
     * 下载进度，-1 表示尚未开始
     */
    val downloadProgressState = mutableStateOf(-1)

    /**
     * speed text
     */
    var speedTextStr = mutableStateOf("0.0KB/s")

    /**
     * Read by UpdateDialog on every composition: the first read starts getDownloadSpeed, later
     * reads do nothing, so one sampling loop runs per view model.
     */
    val downloadSpeed by lazy { getDownloadSpeed() }

    /**
     * Filled only by a successful getCdnDownloadUrl. cdnUrl is cleared at the start of each call,
     * while the other three keep their previous values until they are replaced.
     */
    var cdnUrl = ""
    var h_key = ""
    var h_value = ""
    var suffix = ""





    // 更新安装包，已下载完成时直接安装
    fun updateApk(url: String?) {
        // Once a download has succeeded, calling again installs the fixed file under filesDir
        // instead of downloading a second time.
        if (downloadProgressState.value == DOWNLOAD_SUCCESS) {
            AppUtils.installApp(
                App.CONTEXT.filesDir.absolutePath + "/aaa.apk"
            )
            return
        }
        // A null url does nothing and leaves the state unchanged.
        url?.let {
            downloadFile(url, object : DownloadListener() {
                override fun onStart() {
                    //准备下载
                    super.onStart()
                    downloadProgressState.value = DOWNLOAD_START

                }

                override fun onProgress(progress: Int, size: Long) {
                    //下载中
                    super.onProgress(progress, 0)
                    // Each progress value overwrites DOWNLOAD_START, for example 37 while about a
                    // third of the file has arrived.
                    downloadProgressState.value = progress

                }

                override fun onFinish(path: String) {
                    //下载完成
                    super.onFinish(path)
                    downloadProgressState.value = DOWNLOAD_SUCCESS

                    AppUtils.installApp(path)
                    addSensorsEventV2(
                        "Update_process",
                        mapOf(
                            "result" to "1",
                            "localversion" to version.toString()
                        )
                    )


                }

                // When the exception has no message, the errorcode field is the text "null".
                override fun onFail(e: Throwable) {
                    //下载失败
                    super.onFail(e)
                    downloadProgressState.value = DOWNLOAD_FAIL
                    addSensorsEventV2(
                        "Update_process",
                        mapOf(
                            "result" to "2",
                            "errorcode" to e.message.toString(),
                            "localversion" to version.toString()
                        )
                    )

                }
            })

        }

    }

    /**
     * The loop has no exit condition of its own, so it keeps sampling every 500 ms after the
     * download finishes or fails.
     */
    fun getDownloadSpeed() {
        var nowSize: Long = 0
        var beforeSize: Long = 0
        var speedText: String?

        launch {

            delay(500)
            while (true) {
                val file = FileUtils.getFileByPath(App.CONTEXT.filesDir.absolutePath + "/aaa.apk")

                // A missing file counts as size 0.
                nowSize = file?.length() ?: 0L

                // 每 500ms 采样一次，乘 2 得到每秒速度
                speedText = "${ getFormatFileSize((nowSize - beforeSize) * 2, 1024) }/s"
                // Worked example: with 1,048,576 bytes before and 1,572,864 now, the gap is
                // 524,288, doubled to 1,048,576 per second, and then formatted with base 1024.
                speedTextStr.value = speedText


                if (nowSize != beforeSize) {
                    beforeSize = nowSize
                }
                delay(500)


            }


        }

    }

    /**
     * Clearing cdnUrl first means a failed or empty response leaves no stale address from an
     * earlier call.
     */
    fun getCdnDownloadUrl(pkg: String, onFinish: () -> Unit) {
        cdnUrl = ""
        launch {
            val res = UserRepository().getDownloadCdnUrl(pkg)
            res?.let {
                if (it is AAAResult.Success) {

                    // When data is null, onFinish is not called and the fields are not set. A null
                    // res is ignored in the same way.
                    val data = it.data as CdnDownloadUrlResp?
                    logD("cdnUrl  :" + data?.download_url)

                    data?.let {
                        cdnUrl = it.download_url
                        h_key = it.h_key
                        h_value = it.h_value
                        suffix = it.suffix

                        onFinish()
                    }


                } else if (it is AAAResult.Error) {
                    // The dialog stays open, so no download is added without an address.
                    logD("cdnUrl error :" + it.exception.message)
                    toast("下载失败 请重试")
                }
            }


        }


    }
}
