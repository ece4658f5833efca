package com.JALRAZO.accelerator.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.JALRAZO.accelerator.util.writeFileByStream
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.IOException
import org.zeroturnaround.zip.ZipUtil

/**
 * An unpacked XAPK (or APKS) package: xapkUnzipOutputDir holds its APKs at the top level.
 */
abstract class XapkInstaller(val xapkPath: String, val xapkUnzipOutputDir: File) {

    fun installXapk(context: Context) {
        install(xapkPath, context)
    }

    abstract fun install(xapkPath: String, context: Context)

    abstract fun getUnzipPath(): String?
}

/**
 * A base APK with its splits: all of them go into one PackageInstaller session, which
 * InstallActivity opens and commits.
 */
private class MultiApkXapkInstaller(xapkPath: String, xapkUnzipOutputDir: File, val gameId: String) :
    XapkInstaller(xapkPath, xapkUnzipOutputDir) {

    override fun install(xapkPath: String, context: Context) {
        val apkPaths = ArrayList(apkFiles(xapkUnzipOutputDir).map { it.absolutePath })
        Intent(context, InstallActivity::class.java).apply {
            putExtra(InstallActivity.KEY_XAPK_PATH, xapkPath)
            putStringArrayListExtra(InstallActivity.KEY_APK_PATHS, apkPaths)
            putExtra(InstallActivity.KEY_GAME_ID, gameId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let {
            context.startActivity(it)
        }
    }

    override fun getUnzipPath(): String? {
        return xapkUnzipOutputDir.absolutePath
    }
}

private fun apkFiles(dir: File): List<File> {
    return dir.listFiles()?.filter { it.isFile && it.name.endsWith(".apk") } ?: emptyList()
}

/**
 * Unpacks the downloaded XAPK/APKS of data into its unzip folder, puts the OBB files it carries
 * (Android/obb/<package>/) into the device's Android/obb, and picks the installer by the number of
 * APKs. Returns null when that fails or no APK is in the package; the record is then back at
 * downloaded (33), so the install can be tried again.
 */
fun createXapkInstaller(data: DownLoadGameInfo): XapkInstaller? {
    val xapkPath = DownloadGameUtil.getGamePath(data)
    val outputDir = File(DownloadGameUtil.getUnzipDir(data.id))
    try {
        "解压 xapk ：$xapkPath".logD()
        FileUtils.delete(outputDir)
        outputDir.mkdirs()
        ZipUtil.unpack(File(xapkPath), outputDir)
        copyObb(File(outputDir, "Android/obb"))
    } catch (e: Exception) {
        "unzip xapk error :${e.message}".logD()
        "解压失败".toast()
        addBuriedPointEvent("install_result", "解压失败:" + e.message)
        data.downLoadState = GAME_DOWNLOAD_SUCESS
        downLoadInfoDao()?.update(data)
        return null
    }
    val apks = apkFiles(outputDir)
    return when {
        apks.size == 1 -> SingleApkXapkInstaller(xapkPath, outputDir, data.id.toString())
        apks.size > 1 -> MultiApkXapkInstaller(xapkPath, outputDir, data.id.toString())
        else -> {
            "安装失败，apk文件不存在".toast()
            addBuriedPointEvent("install_result", "安装失败，apk文件不存在")
            data.downLoadState = GAME_DOWNLOAD_SUCESS
            downLoadInfoDao()?.update(data)
            null
        }
    }
}

/**
 * Android 11 to 12L reach Android/obb only through the document tree the user granted
 * (DownloadGameUtil.hasDocumentFileObbPathPermission); the other versions write it as files, with
 * the storage permission.
 */
@Throws(IOException::class)
private fun copyObb(obbRoot: File) {
    val packageDirs = obbRoot.listFiles()?.filter { it.isDirectory } ?: return
    val byDocumentTree = Build.VERSION.SDK_INT == Build.VERSION_CODES.R ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
    packageDirs.forEach { packageDir ->
        "拷贝 obb ${packageDir.name}".logD()
        if (byDocumentTree) {
            val tree = DocumentFile.fromTreeUri(
                App.CONTEXT,
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb")
            ) ?: throw IOException("no obb tree")
            val target = tree.findFile(packageDir.name) ?: tree.createDirectory(packageDir.name)
                ?: throw IOException("cannot create obb/${packageDir.name}")
            packageDir.listFiles()?.filter { it.isFile }?.forEach { obb ->
                target.findFile(obb.name)?.delete()
                val targetFile = target.createFile("application/octet-stream", obb.name)
                if (targetFile == null || !writeFileByStream(obb, targetFile)) {
                    throw IOException("cannot write obb/${packageDir.name}/${obb.name}")
                }
            }
        } else {
            val target = File("${Environment.getExternalStorageDirectory().absolutePath}/Android/obb/${packageDir.name}")
            if (!FileUtils.copy(packageDir, target)) {
                throw IOException("cannot copy obb to ${target.absolutePath}")
            }
        }
    }
}
