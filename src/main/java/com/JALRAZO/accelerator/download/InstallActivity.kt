/*
 * Installs a set of split APK files through one PackageInstaller session and records the result
 * against a stored game row. onCreate reads the paths and the game id from the intent and secures
 * the unknown-sources permission. installXapk then streams each file into the session on an IO
 * coroutine and commits it with a PendingIntent that points back at this activity. The installer's
 * status comes back through onNewIntent, which either opens the system confirmation screen through
 * launcher or finishes. Exits in this class go through finish, which writes isFileError into the
 * download state, and onDestroy cancels the job and abandons the session.
 */
package com.JALRAZO.accelerator.download

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.getDeviceBrand
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toast
import com.blankj.utilcode.util.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "InstallActivity"
        const val KEY_XAPK_PATH = "xapk_path"
        const val KEY_APK_PATHS = "apk_path"
        const val KEY_GAME_ID = "game_id"
        private const val PACKAGE_INSTALLED_ACTION = "com.xapk.installer.SESSION_INSTALLED"

        /**
         * Public static flag that is set to true whenever the confirmation screen returns,
         * whatever its result code. It lasts for the process, not for one activity.
         */
        var hasCancle = false

    }
    private var job: Job? = null
    private val REQ_INSTALL_PERMISSION = 145
    private val REQ_INSTALL = 146
    private var xapkPath: String?=null
    private var gameId: String?=null
    /**
     * Filled from a string array list extra in onCreate. If the list is absent or empty,
     * installXapk finishes without opening a session.
     */
    private var apkPaths:List<String>? = null


    /**
     * Opened in installXapk and shared by the copy, commit and abandon steps. abandonSession is
     * the only place that closes it.
     */
    private var mSession: PackageInstaller.Session?=null
    /**
     * Starts as true, so any early finish marks the download as failed. Only a launcher result, a
     * success or a known failure status sets it to false before finish reads it.
     */
    private var isFileError=true

    fun getLayoutRes(): Int {
        return R.layout.activity_install
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        xapkPath = intent.getStringExtra(KEY_XAPK_PATH)
        gameId = intent.getStringExtra(KEY_GAME_ID)
        apkPaths = intent.getStringArrayListExtra(KEY_APK_PATHS)
        startInstallPermissionSettingActivity()
    }

    /**
     * On Android 8.0 and later, installing needs the per-app unknown-sources grant. Without it,
     * the settings screen opens and the flow continues in onActivityResult. Older versions go
     * straight to installXapk.
     */
    private fun startInstallPermissionSettingActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                val packageURI =
                    Uri.parse("package:" + packageName)
                val intent =
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, REQ_INSTALL_PERMISSION)
            } else {
                installXapk()
            }
        } else {
            installXapk()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the permission request is handled here. The grant is checked again because the
        // settings screen's result code does not say whether the user allowed it.
        if ((REQ_INSTALL_PERMISSION == requestCode)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    toast("未获取到应用安装权限")
                    finish()
                } else {
                    installXapk()
                }
            } else {
                installXapk()
            }
        }
    }

    //更新游戏下载状态
    fun updateGameInfo(isFileError:Boolean) {
        if (gameId.isNullOrEmpty()) {
            return ;
        }
        GlobalScope.launch(Dispatchers.IO) {
            var gameInfo = downLoadInfoDao()?.getGameById(gameId!!
                .toInt())
            if (gameInfo != null) {
                // 33: 解压出错, 66: 已解压
                var downState = if(isFileError) 33 else 66;
                gameInfo.downLoadState = downState;
                // On error the game's unzip directory is also deleted, so the files have to be
                // extracted again before another attempt.
                if (isFileError){
                    FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getUnzipDir(gameInfo.id)))
                }
            } else {
                return@launch;
            }

            downLoadInfoDao()?.update(gameInfo)
        }
    }

    private fun installXapk() {
        // When the installer's PendingIntent starts a fresh instance of this activity, the intent
        // carries the result action. It is then routed to onNewIntent instead of starting another
        // install.
        if (PACKAGE_INSTALLED_ACTION == intent.action) {
            onNewIntent(intent)
            return
        }
        if (apkPaths.isNullOrEmpty()) {
            toast("安装apk出错或已取消")
            isFileError=true
            finish()
            return
        } else {
            // The copy runs off the main thread because it reads whole APK files. The files are
            // written in list order into one session, and the session is committed only after the
            // last one. An exception from opening, writing or committing lands in the catch, which
            // abandons the session and finishes.
            job = MainScope().launch(Dispatchers.IO){
                try {
                    mSession = initSession()
                    val size = apkPaths?.size ?: 0
                    var index = 1;

                    apkPaths?.forEach {
                        withContext(Dispatchers.Main) {

                        }
                        "正在安装 apk $it".logD()
                        addApkToInstallSession(it, mSession)
                        index++
                    }
                    commitSession(mSession)
                } catch (e: Exception) {
                    "Install Exception:$e".logD()
                    withContext(Dispatchers.Main) {
                        toast("安装失败")
                    }
                    abandonSession()
                    isFileError=true
                    finish()
                }
            }
            job?.invokeOnCompletion {
                job?.cancel()
            }
        }

    }

    @Throws(IOException::class)
    private fun initSession(): PackageInstaller.Session {
        val packageInstaller: PackageInstaller = packageManager.packageInstaller
        // MODE_FULL_INSTALL makes the session install the whole app, so every split must be
        // written into this one session.
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = packageInstaller.createSession(params)
        return packageInstaller.openSession(sessionId)
    }

    @Throws(IOException::class)
    private suspend fun addApkToInstallSession(filePath: String, session: PackageInstaller.Session?) {

        val apkFile = File(filePath)
        var out: OutputStream? = null
        // The length passed to openWrite is the file size in bytes, and the entry is named after
        // the file's name. With a null session, out is null and the loop reads the file without
        // writing anything.
        out = session?.openWrite(FileUtils.getFileName(filePath), 0, apkFile.length())
        var inStream: InputStream? = null
        try {
            inStream = BufferedInputStream(FileInputStream(filePath))
            val buffer = ByteArray(16384)//16kb
            var len: Int = -1
            // read returns -1 at the end of the file, which ends the loop. A return of 0 writes
            // nothing and the loop keeps reading.
            while (inStream.read(buffer).also { len = it } >= 0) {
                out?.write(buffer, 0,len)
            }

        } finally {
            // Both streams are closed whether or not a write throws, and the exception still
            // propagates to installXapk's catch.
            out?.close()
            inStream?.close()
            System.gc()
        }

    }

    private suspend fun commitSession(session: PackageInstaller.Session?) {
        try {
            "Install commitSession".logD()
            // The PendingIntent starts this activity with the result action, and the installer
            // adds EXTRA_STATUS and the message when it fires. FLAG_MUTABLE lets those extras be
            // filled in.
            val intent = Intent(this, InstallActivity::class.java)
            intent.action = PACKAGE_INSTALLED_ACTION
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
            // commit only hands the session over. The install result arrives later through the
            // PendingIntent, not from this call.
            session?.commit(pendingIntent.intentSender)
            "Install commitSession  commit".logD()

        } catch (e: Exception) {
            "Install 安装失败 $e".logD()
            toast("安装失败")
            isFileError=true
            abandonSession()
            finish()
        }
    }


    private fun abandonSession() {
        // The null check lets onDestroy call this even when no session was ever opened.
        if(mSession!=null) {
            mSession?.abandon()
            mSession?.close()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires. The contract passes the given intent through
     * unchanged and wraps the returned code and data.
     */
    val launcher: ActivityResultLauncher<Intent> =
        // 直接启动传入的Intent并返回结果
        registerForActivityResult(object : ActivityResultContract<Intent, ActivityResult>() {
            override fun createIntent(context: Context, input: Intent): Intent = input

            override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
                ActivityResult(resultCode, intent)
        }) {
            Log.d("Install", "ActivityResult:$it")
            hasCancle = true
            // Any result from the confirmation screen, cancel included, marks the files as good. A
            // non-OK result finishes, while an OK result keeps the activity open to wait for the
            // next status.
            isFileError=false
            if (it.resultCode != Activity.RESULT_OK) {
                //点击取消按钮
                finish()
            }
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        "onNewIntentonNewIntentonNewIntent Install ${intent.action} ${
            intent.extras?.getString(
                PackageInstaller.EXTRA_STATUS_MESSAGE
            )
        }".logD()
        " extras.getInt(PackageInstaller.EXTRA_STATUS) : ${
            extras?.getInt(
                PackageInstaller.EXTRA_STATUS
            )
        }".logD()
        if (PACKAGE_INSTALLED_ACTION == intent.action) {
            // This value remains only when no extras arrive. It matches none of the listed
            // statuses, so it reaches the else branch.
            var status = -100
            var message: String? = ""

            if (extras != null) {
                status = extras.getInt(PackageInstaller.EXTRA_STATUS)
                message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE,)
            }
            "Install PACKAGE_INSTALLED_ACTION: $status $message".logD()
            when (status) {
                // The system needs the user to confirm. EXTRA_INTENT holds the confirmation
                // screen, which is launched only after isSystemActivityIntent accepts it;
                // otherwise the thrown exception leads to a toast and finish.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    var intentToLaunch = extras!!.get(Intent.EXTRA_INTENT) as Intent?

                    try {
                        if (intentToLaunch == null || !isSystemActivityIntent(intentToLaunch)) {
                            throw IllegalArgumentException("Unexpected confirmation intent")
                        }
                        launcher.launch(intentToLaunch)
                    }catch (e:Exception){
                        "Install PACKAGE_INSTALLED_ACTION: $status $message".logD()
                        toast("安装失败")
                        finish()
                    }
                }
                PackageInstaller.STATUS_SUCCESS -> {
                    toast("安装成功!")
                    Log.d(TAG, "Install 安装成功! $status, $message")
                    addBuriedPointEvent("install_result","安装成功!")
                    isFileError=false
                    finish()
                }
                // Failures reported by the installer keep isFileError false. The extracted files
                // are therefore kept, and the row gets the extracted state rather than the error
                // state.
                PackageInstaller.STATUS_FAILURE,
                PackageInstaller.STATUS_FAILURE_ABORTED,
                PackageInstaller.STATUS_FAILURE_BLOCKED,
                PackageInstaller.STATUS_FAILURE_CONFLICT,
                PackageInstaller.STATUS_FAILURE_STORAGE,
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE,
                PackageInstaller.STATUS_FAILURE_INVALID -> {
                    Log.d(TAG, "Install failed! $status, $message")
                    addBuriedPointEvent("install_result","安装失败,请重试 $status", getDeviceBrand().toString())
                    isFileError=false
                    finish()
                }
                else -> {
                    // Any unrecognised status marks the files as broken. As a result,
                    // updateGameInfo sets the error state and deletes the unzip directory.
                    toast("安装失败,解压文件可能已丢失或损坏，请重试")
                    Log.d(TAG, "Install Unrecognized status received from installer: $status")
                    isFileError=true
                    finish()
                }
            }
        }
    }

    /**
     * Rejects intents that carry URI read or write grant flags. It then resolves the target
     * activity and accepts it only if that activity's app has FLAG_SYSTEM. An intent that resolves
     * to nothing, or whose package cannot be found, returns false.
     */
    private fun isSystemActivityIntent(target: Intent): Boolean {
        val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        if (target.flags and grantFlags != 0) {
            return false
        }
        val component = target.resolveActivity(packageManager) ?: return false
        return try {
            packageManager.getApplicationInfo(component.packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Each exit in this class writes the current isFileError through updateGameInfo before the
     * activity closes. The zero animations remove the close transition.
     */
    override fun finish() {
        updateGameInfo(isFileError)
        super.finish()
        overridePendingTransition(0,0)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the copy coroutine if it is still running, then abandons any open session.
        job?.cancel()
        abandonSession()
    }

}
