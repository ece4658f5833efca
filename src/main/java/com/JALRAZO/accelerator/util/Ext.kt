/*
 * Gathers app-wide helpers that other code calls as top-level functions. They cover caller-tagged
 * logging, device and package info read through App.CONTEXT, browser and settings intents,
 * clipboard and toast, size and time formatting, DAO lookup, result dispatch and tool-item
 * navigation. Several helpers reach shared state held elsewhere, chiefly App.CONTEXT,
 * MainActivity.mainActivity and MainActivity.allLocalPackages; those that go through
 * MainActivity.mainActivity do nothing, return false or call onError while it is null. Many
 * helpers also have a plain or extension form that only forwards to the first, and @JvmName keeps
 * the two from clashing on the JVM. Failures in intents, package lookups and analytics calls are
 * mostly caught and printed or dropped rather than thrown.
 */
package com.JALRAZO.accelerator.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.db.AppDataBase
import com.JALRAZO.accelerator.db.DownGameInfoDao
import com.JALRAZO.accelerator.db.GameAccListDao
import com.JALRAZO.accelerator.db.SearchHistoryDao
import com.JALRAZO.accelerator.db.SupportGamesDao
import com.JALRAZO.accelerator.db.TransDataDao
import com.JALRAZO.accelerator.mode.GameToolType
import com.JALRAZO.accelerator.mode.ToolData
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.hasIntoApp
import com.JALRAZO.accelerator.user.startLoginActivity
import com.JALRAZO.accelerator.user.updateLocalGames
import com.dalvevan.didi.mode.BuriedPointData
import com.alvobex.UploadBPService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Filled from elsewhere. getAndroidId returns it whenever it is non-empty, and also returns it,
 * even when empty, while hasIntoApp is not true.
 */
var extAndroidId = ""

/**
 * Takes the caller's frame through wrapperContent and logs the prefix, then the message. For
 * example, "started".logD() inside load in Home.kt logs "(Home.kt:42) load | started".
 */
fun String.logD(tag: String = "3A") {
    Log.d(tag, (wrapperContent(this)[1] + wrapperContent(this)[0]))
}

fun String.logV(tag: String = "3A") {
    Log.v(tag, (wrapperContent(this)[1] + wrapperContent(this)[0]))
}

// Plain forms, logD("msg"): each logs itself, since a call through the extension would add stack
// frames and wrapperContent's fixed index 5 would then name the wrong caller.
@JvmName("logDMessage")
fun logD(msg: String, tag: String = "3A") {
    // @JvmName is needed because this function and String.logD(tag) would both compile to a static
    // logD(String, String).
    Log.d(tag, (wrapperContent(msg)[1] + wrapperContent(msg)[0]))
}

/**
 * Renamed for the same clash as logD, here with String.logV.
 */
@JvmName("logVMessage")
fun logV(msg: String, tag: String = "3A") {
    Log.v(tag, (wrapperContent(msg)[1] + wrapperContent(msg)[0]))
}

// Builds a "(File.kt:line) method | " prefix from the calling stack frame.
private fun wrapperContent(msg: String): Array<String> {
    // Frame 5 is taken to be the code that called the logging function. Each read below builds a
    // fresh stack trace at the same depth, so all four reads name the same frame.
    var tag = Thread.currentThread().stackTrace[5].className
    val filename = Thread.currentThread().stackTrace[5].fileName
    // The suffix is the file name's extension with its dot, e.g. ".kt" from "Ext.kt"; an empty or
    // null name falls back to ".kt".
    val suffix =
        if (TextUtils.isEmpty(filename)) ".kt" else filename.substring(filename.lastIndexOf("."))

    // Keeps only the simple class name: "a.b.Foo$bar$1" becomes "Foo$bar$1.kt". The "$" step below
    // then cuts it to "Foo.kt", dropping lambda and inner-class parts.
    val tagByDot = tag.split(".".toRegex()).toTypedArray()
    if (tagByDot.isNotEmpty()) {
        tag = "${tagByDot[tagByDot.size - 1]}${suffix}"
    }

    if (tag.contains("$")) {
        tag = tag.split("\\$".toRegex()).toTypedArray()[0] + suffix
    }


    var method = Thread.currentThread().stackTrace[5].methodName
    // Synthetic method names are cut at the first "$", so "load$lambda$0" logs as "load".
    if (method.contains("$")) {
        method = method.substring(0, method.indexOf("$"))
    }
    val lineNum = Thread.currentThread().stackTrace[5].lineNumber
    // A negative line number is printed as 0. The message is element 0 and the prefix element 1,
    // which the log calls join prefix first.
    return arrayOf(msg, "($tag:${if (lineNum < 0) 0 else lineNum}) $method | ")
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}


fun getSystemModel(): String {
    return Build.MODEL
}

fun getDeviceBrand(): String {
    return Build.BRAND
}

fun getSystemVersion() = Build.VERSION.RELEASE

/**
 * The secure setting is read only once hasIntoApp holds true and extAndroidId is still empty, and
 * it is read again on every call because it is never stored into extAndroidId. In every other case
 * extAndroidId is returned as it is.
 */
fun getAndroidId(): String {
    return if (hasIntoApp.value == true && extAndroidId.isEmpty()) {
        Settings.Secure.getString(
            App.CONTEXT.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    } else {
        extAndroidId
    }
}

/**
 * From API 28 the long version code is cut to Int, keeping its low 32 bits; any lookup failure
 * leaves 0.
 */
fun getVersion(): Int {
    var versionCode = 0
    try {
        val context: Context = App.CONTEXT
        val packInfo: PackageInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packInfo.longVersionCode.toInt()
        } else {
            packInfo.versionCode
        }

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return versionCode
}

/**
 * "0.0.0" is returned both when the lookup throws and when the package declares no version name.
 */
fun getVersionName(): String {
    var versionName = "0.0.0"
    try {
        val context: Context = App.CONTEXT
        val packInfo: PackageInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
        versionName = packInfo.versionName ?: versionName
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return versionName
}

// Property forms of the getters above, as most callers read them.
@get:JvmName("versionCode") val version get() = getVersion()
@get:JvmName("versionNameValue") val versionName get() = getVersionName()
@get:JvmName("systemModelValue") val systemModel get() = getSystemModel()
@get:JvmName("systemVersionValue") val systemVersion get() = getSystemVersion()
@get:JvmName("androidIdValue") val androidId get() = getAndroidId()
@get:JvmName("deviceBrandValue") val deviceBrand get() = getDeviceBrand()

/**
 * NEW_TASK lets this start from a non-Activity context. Any exception, such as a URI that no
 * installed app handles, is swallowed, so the call just does nothing.
 */
fun Context.openOutWeb(uri: String?) {
    try {
        "uri :${uri}".logD()
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val content_url: Uri = Uri.parse(uri)
        intent.data = content_url
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: Exception) {

    }
}

/**
 * Works like openOutWeb, but always goes through the application context and skips an empty URL
 * before parsing it.
 */
fun goOutWebView(url: String) {
    try {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.CONTEXT.startActivity(intent)
        }
    } catch (e: Exception) {

    }
}

/**
 * Suspends until Coil finishes the request. Hardware bitmaps are turned off so the returned Bitmap
 * sits in ordinary memory, where its pixels can be read or drawn on a software Canvas.
 */
suspend fun Context.getImageBitmap(url: String): Bitmap? {
    val loader = Coil.imageLoader(this)
    val request = ImageRequest.Builder(this)
        .data(url)
        .allowHardware(false) // Disable hardware bitmaps.
        .build()

    // A failed load (network error, bad URL) gives null.
    val result = (loader.execute(request) as? SuccessResult)?.drawable ?: return null
    return (result as BitmapDrawable).bitmap
}

/**
 * Replaces the clipboard's primary clip with plain text under the label "Label".
 */
fun copeStr2Clipboard(str: String = "3A加速器") {
    val cmb = App.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.setPrimaryClip(ClipData.newPlainText("Label", str))
}

/**
 * Posts to the main thread through a new MainScope, so it can be called from any thread; the toast
 * shows the receiver string for the short duration.
 */
fun String.toast() {
    val job = MainScope().launch(Dispatchers.Main) {
        Toast.makeText(App.CONTEXT, this@toast, Toast.LENGTH_SHORT).show()
    }
    job.invokeOnCompletion {
        job.cancel()
    }
}

@JvmName("toastText")
fun toast(msg: String) = msg.toast()

/**
 * Masks the characters at indexes 3 to 6, so "abcdefghij" becomes "abc****hij". A string of 3 or
 * fewer characters comes back unchanged, and "abcde" becomes "abc**".
 */
fun getHideStr(string: String): String {
    val cs = string.toCharArray()
    val buf = StringBuilder()
    for ((index, value) in cs.withIndex()) {
        buf.append(
            if (index in 3..6)
                '*'
            else
                value
        )
    }
    return buf.toString()
}

/**
 * Renamed on the JVM for the same reason as toastText: both forms take one String.
 */
@JvmName("hideStr")
fun String.getHideStr() = getHideStr(this)

/**
 * Scales by linkSymbol at each step, 1000 by default; its square and cube are Int products.
 * "####.00" always prints two decimals: 1500 gives "1.50 KB", 2500000 gives "2.50 MB", 999 gives
 * "999 B" and a negative size gives "0 B". The GB branch has no cap, so 5000000000000 gives
 * "5000.00 GB".
 */
fun getFormatFileSize(size: Long, linkSymbol: Int = 1000): String {
    val df = DecimalFormat("####.00")

    return when {
        size < 0 -> {
            "0 B"
        }

        size < linkSymbol -> {
            size.toString() + " B"
        }

        size < (linkSymbol * linkSymbol) -> {
            df.format(size.toDouble() / linkSymbol) + " KB"
        }

        size < (linkSymbol * linkSymbol * linkSymbol) -> {
            df.format(size / linkSymbol.toDouble() / linkSymbol) + " MB"
        }

        else -> {
            df.format(size / linkSymbol.toDouble() / linkSymbol / linkSymbol) + " GB"
        }
    }
}

/**
 * Calls Settings.canDrawOverlays by reflection on MainActivity.mainActivityContext. If the method
 * is missing, as it is below API 23, or the call throws for any reason, the permission is reported
 * as granted.
 */
fun checkSuspendedWindowPermission(): Boolean {
    var hasSuspendedPermission = true
    try {
        val clazz = Settings::class.java
        val method = clazz.getDeclaredMethod(
            "canDrawOverlays",
            Context::class.java
        )
        hasSuspendedPermission =
            method.invoke(null, MainActivity.mainActivityContext) as Boolean
    } catch (e: Exception) {
        hasSuspendedPermission = true
    }
    return hasSuspendedPermission
}

fun updateGamePath(ids: List<Int>, apk_name: String) {

    val job = MainScope().launch {

    }
    job.invokeOnCompletion {
        job.cancel()
    }
}

/**
 * When the package is found, its PackageInfo is appended to MainActivity.allLocalPackages before
 * updateLocalGames(false) runs. A name that is not installed throws NameNotFoundException, which
 * is printed, and neither step happens.
 */
suspend fun updateSingleLocalGameByName(packageName: String) {
    val packageManager = App.CONTEXT.packageManager
    try {
        val packageInfo = packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_GIDS
        )
        if (packageInfo != null) {
            MainActivity.allLocalPackages.add(packageInfo)
            updateLocalGames(false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Any failure in the lookup, including a name that is not installed, counts as false, as does a
 * null MainActivity.mainActivity.
 */
fun hasInstallApp(packageName: String): Boolean {
    return try {
        MainActivity.mainActivity?.packageManager?.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    } != null
}

/**
 * The block fills the intent before it is started, and overridePendingTransition(0, 0), called
 * right after startActivity, turns off the opening animation.
 */
inline fun <reified T : Activity> ComponentActivity.startActivity(block: Intent.() -> Unit = {}) {
    val intentInstance = Intent(this, T::class.java)
    block(intentInstance)
    startActivity(intentInstance)
    overridePendingTransition(0, 0)
}

/**
 * Each DAO getter goes through AppDataBase.getInstance with the application context on every call.
 */
fun searchHistoryDao(): SearchHistoryDao {
    return AppDataBase.getInstance(App.CONTEXT).searchHistoryDao()
}

fun supportGamesDao(): SupportGamesDao {
    return AppDataBase.getInstance(App.CONTEXT).supportGamesDao()
}

fun downLoadInfoDao(): DownGameInfoDao {
    return AppDataBase.getInstance(App.CONTEXT).downGameInfoDao()
}

fun gameAccListDao(): GameAccListDao {
    return AppDataBase.getInstance(App.CONTEXT).gameAccListDao()
}

fun getTransGameDao(): TransDataDao {
    return AppDataBase.getInstance(App.CONTEXT).transGameDao()
}

/**
 * On Error, the exception's message, which can be null, goes to onError. The default onError
 * ignores it, so only onSuccess has to be given.
 */
fun <T> AAAResult<T>.checkResult(
    onError: (String?) -> Unit = {

    },
    onSuccess: (T) -> Unit,
) {
    when (this) {
        is AAAResult.Success -> {
            onSuccess(this.data)
        }

        is AAAResult.Error -> {
            onError(this.exception.message)
        }
    }
}

/**
 * crossinline is required because the lambda is captured inside the click listener. listener runs
 * before the click is reported to the Sensors auto-track helper, so the report is skipped if
 * listener throws.
 */
inline fun View.click(crossinline listener: (View) -> Unit) {
    setOnClickListener {
        listener(it)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}


/**
 * Both branches use the same settings action. From API 26 the package goes in
 * "android.provider.extra.APP_PACKAGE"; the older branch passes "app_package" and "app_uid". A
 * failure to start is swallowed.
 */
fun gotoNotificationSetting(context: Context) {
    try {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

/**
 * A user who is not logged in is sent to login and nothing else runs. Otherwise the context block
 * and the url block are independent, so one item can open two pages.
 */
fun gameToolItemClick(data: ToolData, navController: NavController) {
    if (!UserInfo.isLogin) {
        startLoginActivity(navController)
        return
    }

    if (data.context?.isNotEmpty() == true) {
        when (data.tool_type) {
            GameToolType.TOOL_ACCOUNT, GameToolType.TOOL_INNER_WEB -> {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.context,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/0"
                ) {
                }
            }

            GameToolType.TOOL_OUT_WEB -> {
                if (!TextUtils.isEmpty(data.context)) {
                    MainActivity.mainActivity?.openOutWeb(data.context)
                }
            }

            // This type reads its group value from context2, yet context must still be non-empty
            // to reach this branch.
            GameToolType.TOOL_QQ -> {
                if (data.context2?.isNotEmpty() == true) {
                    joinQQGroup(data.context2)
                }
            }
        }
    }

    if (data.url?.isNotEmpty() == true) {
        // pos 10 opens the URL inside the app and pos 20 in an outside app; any other pos leaves
        // url unused.
        when (data.pos) {
            10 -> {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.url,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/0"
                ) {
                }
            }

            20 -> {
                MainActivity.mainActivity?.openOutWeb(data.url)
            }
        }
    }
}

/**
 * Renamed on the JVM because it has the same parameter types as gameToolItemClick(ToolData,
 * NavController).
 */
@JvmName("gameToolItemClickOn")
fun ToolData.gameToolItemClick(navController: NavController) = gameToolItemClick(this, navController)

fun gameToolItemClickV2(data: ToolDataV2, navController: NavController) {
    if (!UserInfo.isLogin) {
        startLoginActivity(navController)
        return
    }
    // tool_type 4 calls joinQQGroup with param, or with an empty string when param is null, and
    // skips both URL blocks.
    if (data.tool_type == 4) {
        joinQQGroup(data.param ?: "")
    } else {
        data.param?.apply {
            if (isNotEmpty()) {

                // jump_type 3 opens param in the in-app webView route; 2 and every other value
                // open it in an outside app.
                when (data.jump_type) {
                    3 -> {
                        navController.navigate(
                            "webView/${
                                URLEncoder.encode(
                                    this,
                                    StandardCharsets.UTF_8.toString()
                                )
                            }/0"
                        ) {
                        }
                    }

                    2 -> {
                        if (!TextUtils.isEmpty(this)) {
                            MainActivity.mainActivity?.openOutWeb(this)
                        }
                    }

                    else -> {
                        MainActivity.mainActivity?.openOutWeb(this)
                    }
                }
            }
        }

        // work_url is handled like param and separately from it, so an item with both set opens
        // two pages.
        data.work_url?.apply {
            if (isNotEmpty()) {

                when (data.jump_type) {
                    3 -> {
                        navController.navigate(
                            "webView/${
                                URLEncoder.encode(
                                    this,
                                    StandardCharsets.UTF_8.toString()
                                )
                            }/0"
                        ) {
                        }
                    }

                    2 -> {
                        if (!TextUtils.isEmpty(this)) {
                            MainActivity.mainActivity?.openOutWeb(this)
                        }
                    }

                    else -> {
                        MainActivity.mainActivity?.openOutWeb(this)
                    }
                }
            }
        }
    }
}

/**
 * Each callback runs inside coroutineScope, which gives it a CoroutineScope receiver to launch
 * children in. This call suspends until those children finish, and a failure in any of them is
 * thrown from here.
 */
suspend fun <T> AAAResult<T>.checkResultCS(
    onError: suspend CoroutineScope.(String?) -> Unit = {

    },
    onSuccess: suspend CoroutineScope.(T) -> Unit,
) {
    when (this) {
        is AAAResult.Success -> coroutineScope { onSuccess(data) }
        is AAAResult.Error -> coroutineScope { onError(exception.message) }
    }
}

/**
 * Plain form of checkResultCS, renamed because both forms compile to a static checkResultCS taking
 * the result and two callbacks.
 */
@JvmName("checkResultCSOf")
suspend fun <T> checkResultCS(
    result: AAAResult<T>,
    onError: suspend CoroutineScope.(String?) -> Unit = {},
    onSuccess: suspend CoroutineScope.(T) -> Unit,
) = result.checkResultCS(onError, onSuccess)

fun addBuriedPointEvent(
    action: String,
    ex1: String = "",
    ex2: String = "",
    ex3: String = "",
    type: String = ""
) {
    // No-op.
}

/**
 * Forwards the receiver as action and leaves the other fields at their defaults.
 */
fun String.addBuriedPointEvent() = addBuriedPointEvent(this)

/**
 * Hands one event to UploadBPService in the "data" extra, stamped with the current time as
 * "yyyy-MM-dd HH:mm:ss.SSS". Any exception from startService, such as a refusal to start a
 * background service, is printed and dropped.
 */
fun addBuriedPointEventV2(
    action: String,
    ex1: String = "",
    ex2: String = "",
    ex3: String = ""
) {
    try {
        App.CONTEXT.startService(Intent(
            App.CONTEXT, UploadBPService::class.java
        ).apply {
            putExtra(
                "data", BuriedPointData(
                    action,
                    ex1,
                    ex2,
                    (System.currentTimeMillis()).transToTimeStampWithMS()
                )
            )
        })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun addSensorsEvent(action: String, pMap: Map<String, String> = mapOf()) {
    // No-op.
}

fun String.addSensorsEvent() = addSensorsEvent(this)

fun addSensorsEventV2(action: String, pMap: Map<String, Any?> = mapOf()) {
    try {
        // Each map entry becomes a JSON property. In org.json a null value removes the key instead
        // of storing JSON null, so such entries are missing from the tracked event.
        JSONObject().apply {
            pMap.forEach {
                put(it.key, it.value)
            }
        }.apply {
            "action : ${action} pMap : ${pMap}".logD()
            SensorsDataAPI.sharedInstance().track(action, this)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

/**
 * Builds a new SimpleDateFormat on each call, in the default locale and time zone, so no formatter
 * is shared between threads. With UTC as the default zone, 0L gives "1970-01-01 00:00:00.000".
 */
fun Long.transToTimeStampWithMS(): String {
    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    return sdf.format(date)
}

/**
 * Same as transToTimeStampWithMS without milliseconds, so 1500L in UTC gives "1970-01-01
 * 00:00:01".
 */
fun Long.transToTimeStamp(): String {
    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return sdf.format(date)
}

/**
 * Minute precision with slashes, e.g. "1970/01/01 00:00" for 0L in UTC.
 */
fun Long.transToTimeMin(): String {
    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
    return sdf.format(date)
}

/**
 * Day only, with dots, e.g. "1970.01.01" for 0L in UTC.
 */
fun Long.transToTimeDay(): String {
    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy.MM.dd")
    return sdf.format(date)
}

/**
 * Scans every installed package for an exact name match. From Android 11 the list holds only
 * packages visible to this app, so the result depends on its package visibility declarations.
 */
fun isQQClientAvailable(): Boolean {
    val packageManager: PackageManager = App.CONTEXT.packageManager
    val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)
    for (i in pinfo.indices) {
        val pn = pinfo[i].packageName
        if (pn == "com.tencent.mobileqq") {
            return true
        }
    }
    return false
}

/**
 * The state holds ON_ANY until the first event arrives. A newly added observer is first brought up
 * to the lifecycle's current state, so the value changes right after registration. Because
 * DisposableEffect is keyed on this lifecycle, the observer is removed when the composable leaves
 * or the lifecycle object changes.
 */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }
        addObserver(observer)
        onDispose {
            removeObserver(observer)
        }
    }
    return state
}

/**
 * value is added before values, and null entries are skipped. Bundle extras are put first, so a
 * pair with the same key overwrites the bundle's entry.
 */
inline fun <reified T : Activity> Context.startKtxActivity(
    flags: Int? = null,
    extra: Bundle? = null,
    value: Pair<String, Any?>? = null,
    values: Collection<Pair<String, Any?>?>? = null,
) {
    val list = mutableListOf<Pair<String, Any?>?>()
    value?.let { list.add(it) }
    values?.let { list.addAll(it) }

    val intent = Intent(this, T::class.java)
    flags?.let { intent.flags = it }
    extra?.let { intent.putExtras(it) }

    list.forEach {
        if (it == null) return@forEach
        // when takes the first branch that matches, so a String lands in the String branch ahead
        // of CharSequence, and an ArrayList ahead of Serializable. A null value, or one that no
        // branch matches, adds no extra.
        when (it.second) {

            is Int -> intent.putExtra(it.first, it.second as Int)
            is Byte -> intent.putExtra(it.first, it.second as Byte)
            is Char -> intent.putExtra(it.first, it.second as Char)
            is Long -> intent.putExtra(it.first, it.second as Long)
            is Float -> intent.putExtra(it.first, it.second as Float)
            is Short -> intent.putExtra(it.first, it.second as Short)
            is Double -> intent.putExtra(it.first, it.second as Double)
            is Boolean -> intent.putExtra(it.first, it.second as Boolean)
            is String -> intent.putExtra(it.first, it.second as String)
            is CharSequence -> intent.putExtra(it.first, it.second as CharSequence)
            is Parcelable -> intent.putExtra(it.first, it.second as Parcelable)
            is Array<*> -> intent.putExtra(it.first, it.second as Array<*>)
            is ArrayList<*> -> intent.putExtra(it.first, it.second as ArrayList<*>)
            is Serializable -> intent.putExtra(it.first, it.second as Serializable)
            is BooleanArray -> intent.putExtra(it.first, it.second as BooleanArray)
            is ByteArray -> intent.putExtra(it.first, it.second as ByteArray)
            is ShortArray -> intent.putExtra(it.first, it.second as ShortArray)
            is CharArray -> intent.putExtra(it.first, it.second as CharArray)
            is IntArray -> intent.putExtra(it.first, it.second as IntArray)
            is LongArray -> intent.putExtra(it.first, it.second as LongArray)
            is FloatArray -> intent.putExtra(it.first, it.second as FloatArray)
            is DoubleArray -> intent.putExtra(it.first, it.second as DoubleArray)
            is Bundle -> intent.putExtra(it.first, it.second as Bundle)
            is Intent -> intent.putExtra(it.first, it.second as Intent)
        }
    }
    startActivity(intent)
}

/**
 * Builds the same kind of intent as startKtxActivity, from a list of pairs, but returns it instead
 * of starting it.
 */
inline fun <reified T : Context> Context.getIntent(
    flags: Int? = null,
    extra: Bundle? = null,
    pairs: List<Pair<String, Any?>?>? = null,
): Intent {
    val intent = Intent(this, T::class.java)
    flags?.let { intent.flags = it }
    extra?.let { intent.putExtras(it) }

    pairs?.forEach {
        if (it == null) return@forEach
        when (it.second) {

            is Int -> intent.putExtra(it.first, it.second as Int)
            is Byte -> intent.putExtra(it.first, it.second as Byte)
            is Char -> intent.putExtra(it.first, it.second as Char)
            is Long -> intent.putExtra(it.first, it.second as Long)
            is Float -> intent.putExtra(it.first, it.second as Float)
            is Short -> intent.putExtra(it.first, it.second as Short)
            is Double -> intent.putExtra(it.first, it.second as Double)
            is Boolean -> intent.putExtra(it.first, it.second as Boolean)
            is String -> intent.putExtra(it.first, it.second as String)
            is CharSequence -> intent.putExtra(it.first, it.second as CharSequence)
            is Parcelable -> intent.putExtra(it.first, it.second as Parcelable)
            is Array<*> -> intent.putExtra(it.first, it.second as Array<*>)
            is ArrayList<*> -> intent.putExtra(it.first, it.second as ArrayList<*>)
            is Serializable -> intent.putExtra(it.first, it.second as Serializable)
            is BooleanArray -> intent.putExtra(it.first, it.second as BooleanArray)
            is ByteArray -> intent.putExtra(it.first, it.second as ByteArray)
            is ShortArray -> intent.putExtra(it.first, it.second as ShortArray)
            is CharArray -> intent.putExtra(it.first, it.second as CharArray)
            is IntArray -> intent.putExtra(it.first, it.second as IntArray)
            is LongArray -> intent.putExtra(it.first, it.second as LongArray)
            is FloatArray -> intent.putExtra(it.first, it.second as FloatArray)
            is DoubleArray -> intent.putExtra(it.first, it.second as DoubleArray)
            is Bundle -> intent.putExtra(it.first, it.second as Bundle)
            is Intent -> intent.putExtra(it.first, it.second as Intent)
        }
    }
    return intent
}

/**
 * onError runs when no launcher activity is found for the package or when
 * MainActivity.mainActivity is null. Exceptions from startActivity are not caught here.
 */
fun launchAPK(
    packageName: String,
    onError: (() -> Unit)? = null
) {
    val launchIntent = App.CONTEXT.launchAPKIntent(packageName)
    launchIntent?.let {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MainActivity.mainActivity?.startActivity(it) ?: kotlin.run {
            onError?.invoke()
        }
    } ?: run {
        onError?.invoke()
    }

}

/**
 * Queries launcher activities and takes the first one whose package equals packageName. The result
 * is an intent aimed at that component with NEW_TASK and RESET_TASK_IF_NEEDED; with no match it
 * returns null.
 */
fun Context.launchAPKIntent(packageName: String): Intent? {
    val packageManager = packageManager
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    intent.flags =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    val apps = packageManager.queryIntentActivities(intent, 1)
    var className = ""
    for (i in apps.indices) {
        val info = apps[i]
        val pn = info.activityInfo.packageName
        if (packageName == pn) {
            className = info.activityInfo.name
            break
        }
    }

    return if (TextUtils.isEmpty(className)) {
        null
    } else {
        intent.component = ComponentName(packageName, className)
        intent
    }
}

/**
 * Copies in 1024-byte chunks, and use closes both streams even on failure. An IOException, which
 * includes a missing source file, gives false; other exceptions propagate.
 */
fun writeFileByStream(sourceFile: File?, targetFile: DocumentFile): Boolean {
    try {
        val fis = if (sourceFile != null) FileInputStream(sourceFile) else null
        fis.use {
            val fos = App.CONTEXT.contentResolver.openOutputStream(
                targetFile.uri
            )
            fos.use {
                val buffer = ByteArray(1024)
                var byteRead: Int? = null
                while (fis != null && fis.read(buffer).also { byteRead = it } != -1) {
                    fos?.write(buffer, 0, byteRead!!)
                }
                fos?.flush()
            }
        }
        return true
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return false
}

/**
 * 3725 seconds gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds, so "01:02:05". Each
 * part is padded to two digits, but hours past 99 keep all their digits.
 */
inline fun Int.timerFormat(): String {
    val hours = this / 3600
    val minutes = (this - hours * 3600) / 60
    val seconds = this - hours * 3600 - minutes * 60
    val hoursStr = if (hours.toString().length < 2) "0$hours" else hours.toString()
    val minutesStr = if (minutes.toString().length < 2) "0$minutes" else minutes.toString()
    val secondStr = if (seconds.toString().length < 2) "0$seconds" else seconds.toString()
    return "$hoursStr:$minutesStr:$secondStr"
}

/**
 * Renamed because it shares the JVM signature timerFormat(int) with the extension.
 */
@JvmName("timerFormatOf")
fun timerFormat(seconds: Int) = seconds.timerFormat()

/**
 * Works like timerFormat, but hours are never padded, so 3725 gives "1小时02分05秒".
 */
inline fun Int.timerFormatChinese(): String {
    val hours = this / 3600
    val minutes = (this - hours * 3600) / 60
    val seconds = this - hours * 3600 - minutes * 60
    val hoursStr = if (hours.toString().length < 2) "$hours" else hours.toString()
    val minutesStr = if (minutes.toString().length < 2) "0$minutes" else minutes.toString()
    val secondsStr = if (seconds.toString().length < 2) "0$seconds" else seconds.toString()
    return "${hoursStr}小时${minutesStr}分${secondsStr}秒"
}

/**
 * Renamed for the same JVM clash as timerFormatOf.
 */
@JvmName("timerFormatChineseOf")
fun timerFormatChinese(seconds: Int) = seconds.timerFormatChinese()

/**
 * Takes minutes and keeps one whole unit, truncating: 45 gives "45分", 150 gives 150 / 60 = "2小时",
 * and 3000 gives 3000 / 1440 = "2天".
 */
inline fun Int.minFormat(): String {
    return if (this < 60) {
        "${this}分"
    } else if (this < 1440) {
        val hours = this / 60
        "${hours}小时"
    } else {
        val days = this / 1440
        "${days}天"
    }
}

fun String.AESdecrypt(): String {
    return "resutl"
}
