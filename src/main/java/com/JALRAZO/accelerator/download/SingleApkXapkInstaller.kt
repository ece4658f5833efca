/*
 * Installs the APK files found in an extracted XAPK directory and, after each install call, marks
 * the game's download record as finished on a background coroutine.
 */
package com.JALRAZO.accelerator.download

import android.content.Context
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.blankj.utilcode.util.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SingleApkXapkInstaller(xapkPath:String, xapkUnzipOutputDir: File, gameId:String):XapkInstaller(xapkPath, xapkUnzipOutputDir) {
    /**
     * Parsed once at construction, so a non-numeric gameId throws NumberFormatException here.
     */
    val game=gameId.toInt()



    /**
     * Each top-level .apk file gets its own install call and record update; a missing directory
     * makes listFiles return null, so nothing runs.
     */
    override fun install(xapkPath: String, context: Context) {
        xapkUnzipOutputDir
            .listFiles()
            ?.forEach { file ->
                if (file.isFile && file.name.endsWith(".apk")) {
                    if (!file.absolutePath.isNullOrEmpty()) {
                        AppUtils.installApp(file)
                        updateGameInfo(game)
                    }
                }
            }
    }
    fun updateGameInfo(gameId:Int){
        MainScope().launch (Dispatchers.IO){
            // If the DAO or the game record is null, the update is skipped without error.
            downLoadInfoDao()?.getGameById(gameId)?.let {
                it.downLoadState=GAME_DOWNLOAD_ZIP_FINISH
                downLoadInfoDao()?.update(it)
            }
        }.let { job ->
            job.invokeOnCompletion {
                job.cancel()
            }
        }
    }
    /**
     * Returns null when the directory is absent or holds no top-level .apk file.
     */
    override fun getUnzipPath():String? {
        return xapkUnzipOutputDir.listFiles()
            ?.firstOrNull { it.isFile && it.name.endsWith(".apk")}?.absolutePath
    }
}
