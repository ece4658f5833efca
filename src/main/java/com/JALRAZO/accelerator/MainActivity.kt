package com.JALRAZO.accelerator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.JALRAZO.accelerator.download.DownloadGameUtil
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.chooseServerGameId
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.notification
import com.JALRAZO.accelerator.util.notificationManager
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.accStopped
import com.JALRAZO.accelerator.vm.startAcc

class MainActivity : AppCompatActivity() {
    /**
     * Assigned at construction, before onCreate, so code reached from onCreate can already read
     * these companion references.
     */
    init {
        mainActivity = this
        mainActivityContext = this
    }

    companion object {
        /**
         * Held as Compose state, so composables reading it recompose when it changes.
         */
        val agreeReadLocalApp = mutableStateOf(false)
        var allLocalPackages: List<PackageInfo> = ArrayList()        //最终获得的本地APP列表信息
        var reqVpnService: ActivityResultLauncher<Intent>? = null
        var reqAppUseLauncher: ActivityResultLauncher<Intent>? = null
        var reqDrawOverLauncher: ActivityResultLauncher<Intent>? = null
        var reqDocumentFilePermission: ActivityResultLauncher<Intent>? = null
        var reqInstallAppPermission: ActivityResultLauncher<Intent>? = null
        var mainActivity: AppCompatActivity? = null
        var mainActivityContext: Context? = null
        var appNavController: NavController? = null
        //隔离加速器 - 分配节点前时间
        var needBeIsolatedBoosterMinTime = 60

        //隔离加速器 - 使用时间
        var needBeIsolatedBoosterTime = 60 * 5

        var isolationNodeTime = 10

        //加速核心 IP 域名解析
        var isIpDomainFinish = false

        var bookListOffect = 0

        /**
         * A set, so booking the same game id twice keeps one entry.
         */
        val localBookedGames = mutableSetOf<Int>()

        //是否初始化数据过
        var isInitData = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //游戏包下载
        DownloadGameUtil.initDownloadNotification(this)
        // Lets content draw behind the system bars, so the Compose content has to handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppNavHost()
        }
        // Launchers must be registered before the activity reaches STARTED, which is why this runs
        // from onCreate.
        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results sent through request code 6666 and takes the same persistable read and
        // write grant as the reqDocumentFilePermission launcher.
        if (requestCode == 6666 && resultCode == Activity.RESULT_OK) {
            //持久保存所选 URI 的读写权限
            val treeUri = data?.data
            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            App.CONTEXT.contentResolver.takePersistableUriPermission(treeUri!!, takeFlags)
        }
    }

    private fun init() {
        //========== 业务权限 ============
        ////激活VPN
        reqVpnService = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            logD("it.resultCode == ${it.resultCode}")
            // Acceleration starts only when a game is chosen (non-zero id) and the VPN consent
            // returned OK; any other outcome marks it stopped and failed.
            if (chooseServerGameId.value != 0 && it.resultCode == Activity.RESULT_OK) {
                startAcc(chooseServerGameId.value)
            } else {
                accStopped = true
                accState.value = AccState.Fail
            }
        }
        reqAppUseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            logD("it.resultCode == ${it.resultCode}")
        }
        reqInstallAppPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        reqDocumentFilePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            logD("it.resultCode  : ${it.resultCode}")
            if (it.resultCode == Activity.RESULT_OK) {
                val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                App.CONTEXT.contentResolver.takePersistableUriPermission(it.data?.data!!, takeFlags)
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults means the request was interrupted, so the notification is posted
        // only when the first permission was granted.
        if (requestCode == 222 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            notificationManager?.notify(33445512, notification!!.build())
        }
    }

}
