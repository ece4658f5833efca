/*
 * Downloads game packages to app-private storage with resumable HTTP range requests, then installs
 * them according to their file type. downloadGame opens the file and sends the request. Its
 * callback passes the body through writeResponseToDisk2 and writeFileFromIS2, which report to a
 * DownloadListener. installApp sends a plain apk straight to the system installer. Zip packages
 * are unpacked, their data folder is moved into Android/obb and the apk inside is installed;
 * xapk/apks packages go to a separate installer after the needed permissions are granted. Each
 * step stores its state on the DownLoadGameInfo record through downLoadInfoDao, and the download
 * and install notifications share one notification id.
 */
package com.JALRAZO.accelerator.download

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.mode.CallResponseData
import com.JALRAZO.accelerator.util.DownloadListener
import com.JALRAZO.accelerator.util.DownloadUtil
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.io.IOException
import java.io.FileInputStream
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import org.zeroturnaround.zip.ZipUtil

object DownloadGameUtil {
    /**
     * Size of each read from the response stream, so progress is reported at most once per 8192
     * bytes.
     */
    private const val sBufferSize = 8192
    /**
     * The most recent notification built by either showDownloadNotification overload; each call
     * replaces it.
     */
    var notification: Notification? = null


    /**
     * Mode 0 takes the extension from the URL (id 42 with ".../game.apk" gives filesDir/42.apk).
     * Any other mode appends the stored suffix unchanged. installApp uses the extension of this
     * path to choose how to install.
     */
    fun getGamePath(data: DownLoadGameInfo): String {
        if(data.download_mode == 0){
            return "${App.CONTEXT.filesDir.absolutePath}/${data.id}.${data.let{ FileUtils.getFileExtension(it.url) }}"
        }else{
            return "${App.CONTEXT.filesDir.absolutePath}/${data.id}${data.suffix}"
        }
    }

    /**
     * Folder that unZipPackage unpacks into and installHasUnzipApp reads from; a null id puts the
     * literal text "null" in the path.
     */
    fun  getUnzipDir(id : Int?): String {
        return "${App.CONTEXT.filesDir.absolutePath}/downloadGame/${id}"
    }

    /**
     * Resumes from data.currentSize into the file at path. The call is stored in
     * DownloadGame.callList under data.id, and the result arrives on DownloadUtil.callbackExecutor
     * through downloadListener. The range parameter is not read.
     */
    fun downloadGame(data: DownLoadGameInfo, path: String, downloadListener: DownloadListener, range:String = "") {
        val apkFile = File(path)
        if (!apkFile.exists()) {
            // mkdir creates only the last folder, so the grandparent folder must already exist.
            if (!apkFile.parentFile.exists()) {
                apkFile.parentFile.mkdir()
            }
            try {
                apkFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                downloadListener.onFail(e)
            }
        }
        // Keeps the resume offset from pointing past the bytes actually on disk. A record saying
        // 8000 with a 5000-byte file resumes at 5000, so no gap of unwritten bytes is left.
        if (data.currentSize > apkFile.length()) {
            data.currentSize = apkFile.length()
        }

        // The header asks for every byte from currentSize onward; 5000 bytes on disk gives
        // "bytes=5000-", and 0 asks for the whole file.
        val rangeStr = if (data.totalSize != 0L) "bytes=${data.currentSize}-" else "bytes=${data.currentSize}-"

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .socketFactory(DownloadSocketFactory())
            .retryOnConnectionFailure(true)
            .addInterceptor(object : Interceptor {
                // Adds Connection: close to every request. In mode 1 with a non-empty h_key, it
                // also adds that record's custom header pair.
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    val requestBuilder = chain.request().newBuilder()
                    requestBuilder.addHeader("Connection", "close")
                    if (
                        data.download_mode == 1 && data.h_key.length > 0) {
                        logD(" addHeader(data.h_key, data.h_value) ${data.h_key} , ${data.h_value}")
                        requestBuilder.addHeader(data.h_key, data.h_value)
                    }
                    return chain.proceed(requestBuilder.build())
                }
            })
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

        // The base URL is the one Retrofit needs to build; the record's own url is passed to the
        // download call with the range header.
        val call = Retrofit.Builder()
            .baseUrl("https://www.download.example/")
            .callbackExecutor(DownloadUtil.callbackExecutor)
            .client(httpClient).build()
            .create(DownloadUtil.DownloadService::class.java)
            .download(rangeStr, data.url)
        logD("range ： $rangeStr")
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                logD("download call onResponse")
                // A 200 instead of 206 means the server ignored the range and is sending the whole
                // file, so writing restarts at offset 0 and overwrites the file instead of
                // appending the full body after the old bytes.
                if (response.code() == 200 && data.currentSize > 0) {
                    data.currentSize = 0L
                }
                writeResponseToDisk2(apkFile, response, downloadListener, data)
            }

            // A call cancelled through callList is reported as a Throwable with message "cancel",
            // so listeners can tell it apart from network errors.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                logD("download call onFailure")
                if (call.isCanceled) {
                    downloadListener.onFail(Throwable("cancel"))
                } else {
                    downloadListener.onFail(t)
                }
            }
        })
        // Registering the call lets other code cancel it by game id and lets
        // DownLoadTaskMoreThanOne count running downloads.
        DownloadGame.callList.add(CallResponseData(data.id, call))
    }

    /**
     * True when more than one download call is registered; any exception while reading the list
     * counts as false.
     */
    fun DownLoadTaskMoreThanOne(): Boolean {
        return try {
            logD(" DownLoadListActivity.callList ${DownloadGame.callList}")
            DownloadGame.callList.size > 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Retrofit gives a null body for non-2xx responses, so the else branch also covers HTTP errors
     * and marks the record GAME_DOWNLOAD_FAILD.
     */
    private fun writeResponseToDisk2(
        file: File,
        response: Response<ResponseBody>,
        downloadListener: DownloadListener,
        data: DownLoadGameInfo
    ) {
        // 从response获取输入流以及总大小
        if (response.body() != null) {
            logD("download  从response获取输入流以及总大小")
            // The total is learned only once, from the first response, and is stored as offset
            // plus remaining length: resuming at 5000 with a 15000-byte body gives 20000. An
            // unknown length (-1) leaves it 0, and progress then stays 0.
            if (data.totalSize == 0L) {
                val length = response.body()!!.contentLength()
                if (length > 0) {
                    data.totalSize = data.currentSize + length
                    downLoadInfoDao()?.update(data)
                }
            }
            logD("download  totle response.body()!!.contentLength() : ${response.body()!!.contentLength()}")
            writeFileFromIS2(
                file,
                response.body()!!.byteStream(),
                data.totalSize,
                downloadListener, data
            )
        } else {
            logD("download  从response获取输入流以及总大小0000")
            logD("data  $data")
            toast("下载失败 请重试")
            data.downLoadState = GAME_DOWNLOAD_FAILD
            downLoadInfoDao()?.update(data)
            downloadListener.onFail(Throwable("HTTP ${response.code()}"))
        }
    }

    /**
     * Writes the stream at data.currentSize and reports progress as it goes. Both streams are
     * closed whether the copy succeeds or fails. data.currentSize itself is not advanced here; the
     * listener receives the running byte count instead.
     */
    private fun writeFileFromIS2(
        file: File,
        `is`: InputStream,
        totalLength: Long,
        downloadListener: DownloadListener,
        data: DownLoadGameInfo
    ) {
        downloadListener.onStart()
        // "rw" keeps existing bytes, and seeking to the offset appends the resumed data after them
        // instead of truncating the file.
        val raf = RandomAccessFile(file, "rw")
        raf.seek(data.currentSize) //如果文件不存在会自动创建 否则会打开已经存在的
        var currentLength: Long = data.currentSize
        logD("download writeFileFromIS2 currentLength:$currentLength ")
        try {
            val buffer = ByteArray(sBufferSize)
            var len: Int
            while (`is`.read(buffer, 0, sBufferSize).also { len = it } != -1) {
                raf.write(buffer, 0, len)
                currentLength += len.toLong()
                //计算当前下载百分比，并经由回调传出
                val progress = if (totalLength > 0) (100 * currentLength / totalLength).toInt() else 0
                downloadListener.onProgress(progress, currentLength)
            }
            // Reached only when the stream ends normally; a read or write error goes to onFail
            // instead and never calls onFinish.
            downloadListener.onFinish(file.absolutePath)
        } catch (e: Exception) {
            logD("download IOException ${e} ")
            e.printStackTrace()
            addBuriedPointEvent("download_result","Exception:${e!!.message}")
            downloadListener.onFail(e)
        } finally {
            try {
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                raf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses the install path from the extension of getGamePath, so a mode 1 record is routed by
     * its suffix. Any extension other than apk, zip, xapk or apks only shows a toast.
     */
    fun installApp(data: DownLoadGameInfo) {//安装应用
        when (FileUtils.getFileExtension(getGamePath(data))) {
            "apk" -> {
                // Stored as downloaded-successfully before any install attempt, so leaving at the
                // permission check still lets the user start the install again.
                data.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(data)
                var apkFile = File(getGamePath(data))
                //判断是否是Android O以及更高的版本
                if (Build.VERSION.SDK_INT >= 26) {
                    val b = App.CONTEXT.packageManager.canRequestPackageInstalls()
                    // Without permission to install unknown apps, this opens that settings page
                    // with request code 145 and stops. The install is not resumed here, so it has
                    // to be started again.
                    if (!b) {
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${App.CONTEXT.packageName}"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MainActivity.mainActivity?.startActivityForResult(intent, 145)
                        return
                    }
                }
                if(FileUtils.isFileExists(apkFile)){
                    AppUtils.installApp(apkFile)
                }else {
                    toast("安装失败，apk文件不存在")
                    addBuriedPointEvent("install_result","安装失败，apk文件不存在")
                }
            }
            "zip" -> {
                // Unpacking runs in the background, and installing continues from unZipPackage.
                unZipPackage(data!!)
            }
            "xapk"->{
                requestPermissionAndInstallXAPK(data)
            }
            "apks" -> {
                requestPermissionAndInstallXAPK(data)
            }
            else -> {
                toast("未知的文件类型")
            }
        }

    }


    /**
     * Installs an unpacked zip package: it moves the data folder named after the package into
     * Android/obb, then installs an apk found in the unzip folder. If a step fails, the state goes
     * back to GAME_DOWNLOAD_SUCESS so the install can be tried again.
     */
    private fun installHasUnzipApp(data: DownLoadGameInfo?) {

        data?.let {
            it.downLoadState = GAME_DOWNLOAD_INSTALLING
            downLoadInfoDao()?.update(it)
        }

        logD("移动文件")
        // mkdir creates only the package folder, so Android/obb must already exist.
        var obbDir = File("${Environment.getExternalStorageDirectory().absolutePath}/Android/obb/${data?.packageName}")
        logD("移动文件   obbDir ${obbDir.absolutePath}")
        if (!obbDir.exists()) {
            obbDir.mkdir()
        }
        val obbSrc = "${App.CONTEXT.filesDir.absolutePath}/downloadGame/${data?.id}/${data?.packageName}"
        logD("src:" + FileUtils.getFileByPath(obbSrc).isDirectory)
        logD("dest:" + obbDir.isDirectory + " " + obbDir.absolutePath)
        // A package without data files has nothing to move.
        var moved = !FileUtils.isFileExists(obbSrc)
        try {
            moved = moved || FileUtils.move(obbSrc, obbDir.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!moved) {
            // Not installed without its data files; the package stays ready to install again.
            data?.let {
                it.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(it)
            }
            toast("安装失败，数据文件移动失败")
            return
        }
        logD("移动文件完成")
        logD("安装 ")
        val apkfile = File(getUnzipDir(data?.id))
        // listFiles returns null when the folder is missing or is not a directory, so nothing can
        // be installed and the state is reset.
        if (apkfile.listFiles() == null) {
            data?.let {
                it.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(it)
            }
            return
        }
        if (!apkfile.exists()) {
            data?.let {
                it.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(it)
            }
            return
        }
        logD("apkfile :" + apkfile.listFiles())
        logD("apkfile :" + apkfile.exists())
        val apkFiles = apkfile.listFiles()
        var targetFile: File? = null
        // Keeps the last entry whose name contains ".apk", in the order listFiles returns them, so
        // with several apks only one is installed.
        apkFiles?.forEach { it ->
            logD("apkfile :" + it.absolutePath)
            if (it.name.contains(".apk")) {
                targetFile = it
            }
        }
        targetFile?.let { it ->
            AppUtils.installApp(it)
        }
        // Set even when no apk was found; AppUtils.installApp only hands the file to the system,
        // so this state does not mean installation finished.
        data?.let {
            it.downLoadState = GAME_DOWNLOAD_ZIP_FINISH
            downLoadInfoDao()?.update(it)
        }
    }


    /**
     * Checks permissions and then runs the xapk installer. The steps are: the install-unknown-apps
     * permission first; then, on Android 11 to 12L, document access to the obb tree; on other
     * versions, storage permissions. If a step needs the user, the state goes back to
     * GAME_DOWNLOAD_SUCESS or is left unchanged, and the install has to be started again.
     */
    private fun requestPermissionAndInstallXAPK(data: DownLoadGameInfo) {
        //判断是否是Android O以及更高的版本
        if (Build.VERSION.SDK_INT >= 26) {
            val b = App.CONTEXT.packageManager.canRequestPackageInstalls()
            if (!b) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${App.CONTEXT.packageName}")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MainActivity.reqInstallAppPermission?.launch(intent)
                data.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(data)
                return
            }
        }

        // Android 11 到 12L 通过 SAF 获取 Android/obb 目录权限
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.R || Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2){
            if (hasDocumentFileObbPathPermission()) {
                // The installer is built and run on the IO dispatcher; a null installer from
                // createXapkInstaller ends the job without installing anything or changing the
                // state back.
                val job = MainScope().launch(Dispatchers.IO) {
                    data.downLoadState = GAME_DOWNLOAD_INSTALLING
                    downLoadInfoDao()?.update(data)
                    val installer = createXapkInstaller(data)
                    installer?.installXapk(App.CONTEXT)
                }
                job.invokeOnCompletion {
                    job.cancel()
                }
            } else {
                // Opens the folder picker positioned at Android/obb. The picker's result is
                // handled by the MainActivity launcher, and this branch leaves the stored state
                // unchanged.
                try {
                    val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fobb")
                    val intent = Intent(
                        Intent.ACTION_OPEN_DOCUMENT_TREE
                    )
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    MainActivity.reqDocumentFilePermission?.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }else{
            // Needs MainActivity.mainActivity to be set; a null value throws here.
            PermissionX.init(MainActivity.mainActivity!!)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onForwardToSettings { scope, deniedList ->
                    toast("您需要去应用程序设置当中手动开启读写权限")
                    data.downLoadState = GAME_DOWNLOAD_SUCESS
                    downLoadInfoDao()?.update(data)
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val job = MainScope().launch(Dispatchers.IO) {
                            data.downLoadState = GAME_DOWNLOAD_INSTALLING
                            downLoadInfoDao()?.update(data)
                            val installer = createXapkInstaller(data)
                            installer?.installXapk(App.CONTEXT)
                        }
                        job.invokeOnCompletion {
                            job.cancel()
                        }
                    } else {
                        toast("未获取到对应权限")
                        data.downLoadState = GAME_DOWNLOAD_SUCESS
                        downLoadInfoDao()?.update(data)
                    }
                }
        }


    }

    /**
     * Used after unZipPackage finishes. It checks the install-unknown-apps permission and storage
     * permissions, then runs installHasUnzipApp on a background thread. If a permission is
     * missing, the state goes back to GAME_DOWNLOAD_SUCESS.
     */
    private fun requestPermissionAndInstall(data: DownLoadGameInfo) {
        if (Build.VERSION.SDK_INT >= 26 && !App.CONTEXT.packageManager.canRequestPackageInstalls()) {
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${App.CONTEXT.packageName}")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed for the
            // settings screen to open outside an activity.
            App.CONTEXT.startActivity(intent)
            data.downLoadState = GAME_DOWNLOAD_SUCESS
            downLoadInfoDao()?.update(data)
            return
        }

        PermissionX.init(MainActivity.mainActivity!!)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onForwardToSettings { scope, deniedList ->
                toast("您需要去应用程序设置当中手动开启读写权限")
                data.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(data)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    GlobalScope.launch(Dispatchers.IO) {
                        installHasUnzipApp(data)
                    }
                } else {
                    toast("未获取到对应权限")
                    data.downLoadState = GAME_DOWNLOAD_SUCESS
                    downLoadInfoDao()?.update(data)
                }
            }
    }

    /**
     * Unpacks filesDir/<id>.zip, a fixed name that matches getGamePath only when that path ends in
     * ".zip". The files go into getUnzipDir(id), and the state moves from GAME_DOWNLOAD_ZIPPING to
     * GAME_DOWNLOAD_ZIP_FINISH. Any exception sets the state back to GAME_DOWNLOAD_SUCESS so the
     * unpack can be tried again.
     */
    fun unZipPackage(data: DownLoadGameInfo) {

        val job = MainScope().launch(Dispatchers.IO) {
            data.downLoadState = GAME_DOWNLOAD_ZIPPING
            downLoadInfoDao()?.update(data)
            try {
                logD("解压缩 ：${App.CONTEXT.filesDir.absolutePath}/${data.id}.zip ")
                File("${App.CONTEXT.filesDir.absolutePath}/downloadGame/${data.id}").mkdirs()
                FileInputStream("${App.CONTEXT.filesDir.absolutePath}/${data.id}.zip").use {
                    ZipUtil.unpack(it, File("${App.CONTEXT.filesDir.absolutePath}/downloadGame/${data.id}"))
                }
                data.downLoadState = GAME_DOWNLOAD_ZIP_FINISH
                logD("解压缩完成")
                downLoadInfoDao()?.update(data)
                // The permission flow runs on the main thread, where it starts a settings screen
                // or asks for permissions through MainActivity.
                withContext(Dispatchers.Main) {
                    requestPermissionAndInstall(data)
                }

            } catch (e: Exception) {
                data.downLoadState = GAME_DOWNLOAD_SUCESS
                downLoadInfoDao()?.update(data)
                logD("unzip error :" + e.message)
                toast("解压失败")
                addBuriedPointEvent("install_result","解压失败:" + e.message)
            }

        }
        job.invokeOnCompletion {
            job.cancel()
        }
    }

    /**
     * Must match the channel created in initDownloadNotification, or Android 8+ will not show the
     * notifications built with it.
     */
    val notificationChannelId = "8181011_id"
    /**
     * Shared by both showDownloadNotification overloads, so each new notification replaces the
     * previous one instead of stacking.
     */
    val DOWNLOAD_NOTIFICATION_ID = 1231231

    /**
     * Must run before a download notification is shown on API 26+. The channel has no sound and
     * shows only a private version on the lock screen.
     */
    fun initDownloadNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(notificationChannelId, "下载通知", NotificationManager.IMPORTANCE_DEFAULT)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            channel.setSound(null, null)
            var notificationManager: NotificationManager = context.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * This overload is chosen when a Service is passed. It also calls startForeground with the
     * same id, so the posted notification becomes the service's foreground notification.
     */
    fun showDownloadNotification(context: Service, desc:String="") {
        notification = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.mipmap.ic_home_search)
            .setContentTitle(desc)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setAutoCancel(true)
            .build()
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification!!)
        context.startForeground(DOWNLOAD_NOTIFICATION_ID,notification)
    }

    /**
     * Only posts or updates the notification; no service is moved to the foreground.
     */
    fun showDownloadNotification(context: Context, desc:String="") {
        notification = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.mipmap.ic_home_search)
            .setContentTitle(desc)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setAutoCancel(true)
            .build()
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification!!)
    }

    /**
     * Restarts the download through the background service using the stored record; it does
     * nothing if the DAO or the record is missing.
     */
    fun reDownLoadGame(id: Int) {
        var gameById = downLoadInfoDao()?.getGameById(id)
        gameById?.let {
            DownloadGame.downLoadGameBgService(it)
        }
    }


    /**
     * 是否已经获取obb文件夹权限
     */
    fun hasDocumentFileObbPathPermission(path: String = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb"): Boolean {
        // The path is compared as an exact string against the tree URI, not the document URI the
        // picker is opened at. A permission stored under a differently encoded URI does not match.
        for (persistedUriPermission in App.CONTEXT.contentResolver.persistedUriPermissions) {
            logD("persistedUriPermission.uri.toString() : ${persistedUriPermission.uri}")
            if (persistedUriPermission.uri.toString() == path) {
                return true
            }
        }
        return false
    }
}
