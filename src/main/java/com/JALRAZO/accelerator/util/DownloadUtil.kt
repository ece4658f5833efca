package com.JALRAZO.accelerator.util

import com.JALRAZO.accelerator.App
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

object DownloadUtil {
    /** Runs the download callbacks of every call off the main thread; idle threads end by themselves. */
    val callbackExecutor = Executors.newCachedThreadPool()

    /**
     * Downloads go through a Retrofit instance of their own; url is the full address of the file,
     * so the instance's base URL is never used for it.
     */
    interface DownloadService {
        /**
         * Streaming keeps the body out of memory: it is read from the socket while it is written
         * to disk. range is an HTTP Range value such as "bytes=1048576-".
         */
        @Streaming
        @GET
        fun download(@Header("Range") range: String, @Url url: String): Call<ResponseBody>
    }
}

/**
 * Downloads url into path (by default the app update package filesDir/aaa.apk), replacing what the
 * file held before. onStart is called at once on the caller's thread; progress, finish and failure
 * are reported from a background thread.
 */
fun downloadFile(
    url: String,
    downloadListener: DownloadListener,
    path: String = App.CONTEXT.filesDir.absolutePath + "/aaa.apk",
) {
    val file = File(path)
    downloadListener.onStart()
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    val call = Retrofit.Builder()
        .baseUrl("https://www.download.example/")
        .callbackExecutor(DownloadUtil.callbackExecutor)
        .client(httpClient).build()
        .create(DownloadUtil.DownloadService::class.java)
        .download("bytes=0-", url)
    call.enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                downloadListener.onFail(Throwable("download failed, HTTP ${response.code()}"))
                return
            }
            try {
                val totalLength = body.contentLength()
                var currentLength = 0L
                body.byteStream().use { input ->
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var len: Int
                        while (input.read(buffer).also { len = it } != -1) {
                            output.write(buffer, 0, len)
                            currentLength += len
                            // An unknown length (-1) reports 0 until the end.
                            val progress = if (totalLength > 0) (100 * currentLength / totalLength).toInt() else 0
                            downloadListener.onProgress(progress, currentLength)
                        }
                    }
                }
                downloadListener.onFinish(file.absolutePath)
            } catch (e: Exception) {
                "downloadFile error $e".logD()
                downloadListener.onFail(e)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            downloadListener.onFail(t)
        }
    })
}
