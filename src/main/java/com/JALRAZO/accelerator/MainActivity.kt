/*
 * Hosts the app's single Compose activity. Its init block publishes the instance through companion
 * fields so other code can reach the activity and its Context. onCreate then sets up the download
 * notification, edge-to-edge drawing and the composition root, and registers the activity-result
 * launchers that other code fires through the companion. The VPN launcher's result decides whether
 * acceleration starts for chooseServerGameId or accState is set to Fail. NavInit ties the global
 * bottom sheet `bs` to bsShow and bottomSheetType, maps route strings to pages and composes the
 * global dialogs. The companion fields are process-wide mutable state, shared by every caller.
 */
package com.JALRAZO.accelerator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.JALRAZO.accelerator.download.DownloadGameUtil
import com.JALRAZO.accelerator.push.PushHelper
import com.JALRAZO.accelerator.ui.GameUpdateDialog
import com.JALRAZO.accelerator.ui.Screen
import com.JALRAZO.accelerator.ui.ServiceChooseView
import com.JALRAZO.accelerator.ui.StopAccTips
import com.JALRAZO.accelerator.ui.UpdateDialog
import com.JALRAZO.accelerator.ui.VideoPage
import com.JALRAZO.accelerator.ui.VipEndDialog
import com.JALRAZO.accelerator.ui.applyTransList
import com.JALRAZO.accelerator.ui.chooseLaunchGameDialog
import com.JALRAZO.accelerator.ui.codeExchageDialog
import com.JALRAZO.accelerator.ui.freeTime
import com.JALRAZO.accelerator.ui.goChargeDialog
import com.JALRAZO.accelerator.ui.gongGaoDialog
import com.JALRAZO.accelerator.ui.loginSuccessDialog
import com.JALRAZO.accelerator.ui.mainAdDialog
import com.JALRAZO.accelerator.ui.pushTipsDialog
import com.JALRAZO.accelerator.ui.readInstallAppListTipsDialog
import com.JALRAZO.accelerator.ui.realNameAuthDialog
import com.JALRAZO.accelerator.ui.showCodeExchangeDialog
import com.JALRAZO.accelerator.ui.showGoChargeDialog
import com.JALRAZO.accelerator.ui.showLoginsucess
import com.JALRAZO.accelerator.ui.showPushTipsDialog
import com.JALRAZO.accelerator.ui.showVipEndDialog
import com.JALRAZO.accelerator.ui.updateOrAccTips
import com.JALRAZO.accelerator.ui.yuyueSuccessTips
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.BottomSheetType
import com.JALRAZO.accelerator.user.bottomSheetType
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.user.bsShow
import com.JALRAZO.accelerator.user.chooseServerGameData
import com.JALRAZO.accelerator.user.chooseServerGameId
import com.JALRAZO.accelerator.user.initLaunchData
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.notification
import com.JALRAZO.accelerator.util.notificationManager
import com.JALRAZO.accelerator.vm.accState
import com.JALRAZO.accelerator.vm.StartAccDialogView
import com.JALRAZO.accelerator.vm.accStopped
import com.JALRAZO.accelerator.vm.startAcc

class MainActivity : AppCompatActivity() {
    /**
     * Runs at construction, before onCreate, so mainActivity and mainActivityContext always point
     * at the newest instance; a recreated activity overwrites them.
     */
    init {
        mainActivity = this
        mainActivityContext = this
    }

    companion object {
        /**
         * Holds the value UserInfo.agreeReadLocalApp had when the companion was first initialised;
         * as Compose state, readers recompose when it is written here.
         */
        val agreeReadLocalApp = mutableStateOf(com.JALRAZO.accelerator.user.UserInfo.agreeReadLocalApp)
        var allLocalPackages: MutableList<PackageInfo> = ArrayList()        //最终获得的本地APP列表信息
        /**
         * Every launcher stays null until init() runs inside onCreate, so a caller that fires one
         * earlier gets nothing.
         */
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
         * A set, so booking the same game id twice leaves a single entry.
         */
        val localBookedGames = mutableSetOf<Int>()

        //是否初始化数据过
        var isInitData = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //游戏包下载
        DownloadGameUtil.initDownloadNotification(this)
        // Content draws behind the status and navigation bars, so the Compose tree has to pad
        // itself for insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppNavHost()
        }
        // Called from onCreate because registerForActivityResult must run before the activity
        // reaches STARTED; registering later, for example in onResume, throws an
        // IllegalStateException.
        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the older startActivityForResult path for request code 6666 and makes the read
        // and write grant on the returned tree URI persistable, so it survives process and device
        // restarts.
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
            if (chooseServerGameId.value != 0 && it.resultCode == Activity.RESULT_OK) {
                startAcc(chooseServerGameId.value)
            } else {
                accStopped = true
                accState.value = AccState.Fail
            }
        }
        // The result is only logged and nothing is stored, so callers have to check the outcome
        // themselves afterwards.
        reqAppUseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            logD("it.resultCode == ${it.resultCode}")
        }
        reqInstallAppPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        // Does the same persistable read and write grant as onActivityResult, through the launcher
        // API instead of a request code.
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
        // Only for request code 222 with the first permission granted; it posts the stored
        // notification under a fixed id, so posting again replaces it rather than adding another.
        if (requestCode == 222 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            notificationManager?.notify(33445512, notification!!.build())
        }
    }

}

/**
 * The app's NavHostController, provided by ProvideNavController. One CompositionLocal
 * that the pages reach under both spellings.
 */
@JvmField
val localNavController = staticCompositionLocalOf<NavHostController> { error("NavHostController not provided") }
/**
 * The same CompositionLocal object under a second name, so a single provider serves readers of
 * either spelling.
 */
val LocalNavController = localNavController

/**
 * Composition root: system bars and AAATheme (ThemedAppRoot), window insets (WindowInsetsRoot), the
 * NavHostController (ProvideNavController), then NavInit.
 */
@Composable
fun AppNavHost() {
    ThemedAppRoot()
}

/**
 * The NavHost, starting at "launch", inside the host of the global bottom sheet `bs`, and the global
 * dialogs, which show themselves from their own state.
 */
@Composable
fun NavInit() {
    val navController = localNavController.current
    // bs is opened by setting bsShow (sheet kind in bottomSheetType); a sheet that has settled
    // hidden, however it was closed, clears bsShow, so the next request opens it again. (While
    // StartAcc shows, its confirmValueChange keeps currentValue Hidden: isVisible never turns true.)
    val showBs = bsShow.collectAsState().value
    LaunchedEffect(showBs) { if (showBs) bs.show() else bs.hide() }
    // Requiring targetValue Hidden as well means a sheet still animating open (current Hidden,
    // target shown) does not count as closed; without it, bsShow would be reset right after every
    // show request.
    val closed = bs.currentValue == ModalBottomSheetValue.Hidden && bs.targetValue == ModalBottomSheetValue.Hidden
    LaunchedEffect(closed) { if (closed) bsShow.value = false }
    ModalBottomSheetLayout(
        sheetState = bs,
        sheetContent = {
            when (bottomSheetType.collectAsState().value) {
                BottomSheetType.StartAcc -> StartAccDialogView(chooseServerGameId)
                BottomSheetType.ChooseService -> ServiceChooseView(chooseServerGameData)
                BottomSheetType.TransApplyGameList -> applyTransList()
                else -> {}
            }
        }
    ) {
        NavHost(navController = navController, startDestination = Screen.launch) {
            composable(Screen.launch) { LaunchPageRoute(it) }
            // The start-up sync runs once the user is past the launch page.
            composable(Screen.main) { initLaunchData(); HomeRoute(it) }
            composable(Screen.login) { LoginRoute(it) }
            composable(Screen.search) { SearchRoute(it) }
            composable(Screen.accelerate) { AccelerateRoute(it) }
            composable(Screen.applyGameList) { ApplyGameListRoute(it) }
            // applyTransList is used both as this route's page and as the TransApplyGameList sheet
            // content.
            composable(Screen.applyTransList) { applyTransList() }
            composable(Screen.downLoadList) { DownloadListRoute(it) }
            // id is typed Int, so a route such as "${Screen.moreList}/12" delivers 12, while a
            // non-numeric segment does not match this destination.
            composable("${Screen.moreList}/{id}", listOf(navArgument("id") { type = NavType.IntType })) {
                MoreListRoute(it)
            }
            composable("${Screen.gameDetail}/{id}", listOf(navArgument("id") { type = NavType.IntType })) {
                GameDetailRoute(it)
            }
            composable("${Screen.finishInstall}/{id}", listOf(navArgument("id") { type = NavType.IntType })) {
                FinishInstallRoute(it)
            }
            // url has no declared type, so it arrives as a String; as a path segment it must be
            // URL-encoded, because an unencoded '/' adds segments and the route no longer matches.
            composable("${Screen.webView}/{url}/{showShare}", listOf(navArgument("showShare") { type = NavType.IntType })) {
                WebViewRoute(it)
            }
            // title is an untyped String segment and type is an Int, so the same encoding rule as
            // url applies to title.
            composable("${Screen.helpCenterDetail}/{type}/{title}", listOf(navArgument("type") { type = NavType.IntType })) {
                HelpCenterDetailRoute(it)
            }
            composable(Screen.helpCenter) { HelpCenterRoute(it) }
            composable(Screen.feedBack) { FeedBackRoute(it) }
            composable(Screen.msgCenter) { MsgCenterRoute(it) }
            composable(Screen.msgDetailPage) { MsgDetailRoute(it) }
            composable(Screen.userInfo) { UserInfoRoute(it) }
            composable(Screen.setting) { SettingRoute(it) }
            composable(Screen.accountSafe) { AccountSafeRoute(it) }
            composable(Screen.accountDestory) { AccountDestroyRoute(it) }
            composable(Screen.bindPhone) { BindPhoneRoute(it) }
            composable(Screen.activityCenter) { ActivityCenterRoute(it) }
            composable(Screen.charge) { ChargePageRoute(it) }
            composable(Screen.chargeHistory) { OrderHistoryRoute(it) }
            composable(Screen.about) { AboutPageRoute(it) }
            composable(Screen.xieyi) { XieyiPageRoute(it) }
            // Both video routes render the same VideoPage with no arguments.
            composable(Screen.videoPlay) { VideoPage() }
            composable(Screen.officeVideo) { VideoPage() }
        }
        // A back press while the sheet is shown closes the sheet, not the page under it (after
        // NavHost, so that this handler comes first).
        BackHandler(showBs) { bsShow.value = false }
    }
    // Composed outside the sheet layout, so they are present whatever route is current; the
    // dialogs given a flag get their visibility state passed in.
    gongGaoDialog()
    UpdateDialog()
    mainAdDialog()
    pushTipsDialog(showPushTipsDialog)
    loginSuccessDialog(showLoginsucess, freeTime)
    realNameAuthDialog()
    readInstallAppListTipsDialog()
    StopAccTips()
    updateOrAccTips()
    GameUpdateDialog()
    VipEndDialog(showVipEndDialog)
    goChargeDialog(showGoChargeDialog)
    yuyueSuccessTips()
    chooseLaunchGameDialog()
    codeExchageDialog(showCodeExchangeDialog)
}

/**
 * Starts the SDKs that wait for the user's consent: App.onCreate only pre-initialises Umeng, and
 * in the main process its init has to be called separately (PushHelper).
 */
fun initSdk() {
    PushHelper.init(App.CONTEXT)
}
