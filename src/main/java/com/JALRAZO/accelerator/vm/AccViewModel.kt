/*
 * View-model logic for the accelerator screen. It sends `UserRepository` requests and passes
 * results to callers through callbacks or Compose state. The requests cover real-name checks,
 * WeChat binding, the membership button text, game booking, unread counts and the trans-ball
 * configuration. It also drives a ping chart from a random-number flow and a button countdown, and
 * builds the list of installed apps a user may add. Companion-object state is shared by all
 * instances: `commitAuthInfo` writes the name and ID inputs that `nameAuth` later reads, so those
 * inputs must be set before that request runs.
 */
package com.JALRAZO.accelerator.vm

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.AddGame
import com.JALRAZO.accelerator.mode.ApplyBlackListResp
import com.JALRAZO.accelerator.mode.ChargeBtnStrData
import com.JALRAZO.accelerator.mode.CheckAuthResultData
import com.JALRAZO.accelerator.mode.GetWxBindRespData
import com.JALRAZO.accelerator.mode.RealNameAuthReqData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolDataResultV2
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.JALRAZO.accelerator.mode.TransballListRespData
import com.JALRAZO.accelerator.mode.UnReadRespData
import com.JALRAZO.accelerator.ui.NameAuthSubmitAction
import com.JALRAZO.accelerator.ui.PackageData
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.unReadData
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.supportGamesDao
import com.JALRAZO.accelerator.util.toast
import com.dalvevan.didi.base.BaseGameViewModel
import java.util.stream.Collectors
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.flow

class AccViewModel : BaseGameViewModel() {

    /**
     * Created on first use and then shared by every request method in this class.
     */
    internal val userRepository by lazy {
        UserRepository()
    }

    val showStopAccTipsDialog = mutableStateOf(false)

    // 实名认证检查
    suspend fun nameAuthCheck(
        /**
         * alwaysCheck
         * 为 true 时忽略稍后认证的设置，始终检查认证状态
         * 默认 false
         */
        alwaysCheck: Boolean = false,
        needAuth: suspend CoroutineScope.(Int, Int) -> Unit
    ) {
        // When the user chose to authenticate later, the check is skipped and needAuth passes
        // (code 0) until the next start.
        if (UserInfo.realNameAuthLater && !alwaysCheck) {
            // `coroutineScope` supplies the `CoroutineScope` receiver that `needAuth`'s type
            // requires, and returns only after `needAuth` completes.
            coroutineScope {
                needAuth(0, 0)
            }
            return
        }
        try {
            var data: CheckAuthResultData? = null
            val result = userRepository.nameAuthCheck()
            when (result) {
                is AAAResult.Success -> data = result.data
                is AAAResult.Error -> result.exception.message
            }
            coroutineScope {
                // needAuth runs only when the check succeeds with non-null data, with the server's
                // code and remaining time. Errors and exceptions only log, and no callback runs.
                data?.let { needAuth(it.code, it.speed_time) }
            }
        } catch (e: Exception) {
            // An exception thrown by the request or by `needAuth` inside `coroutineScope` ends up
            // here and is only logged, so the caller never receives it.
            logD("erroe :${e.message}")
        }
    }

    suspend fun getWxBindState(state: (Boolean, Boolean) -> Unit) {
        // Although the function is declared suspend, it returns once this coroutine is launched;
        // `state` runs later, and only when the request succeeds.
        launch {
            val result = userRepository.getWxBindState()
            when (result) {
                is AAAResult.Success -> {
                    val data: GetWxBindRespData? = result.data
                    logD("hasBindWx : $data")
                    // An id counts as bound only when present and non-empty, so a null response
                    // reports (false, false).
                    val hasUnionid = data?.union_id?.isNotEmpty() == true
                    val hasOpenid = data?.open_id?.isNotEmpty() == true
                    state(hasUnionid, hasOpenid)
                }
                is AAAResult.Error -> result.exception.message
            }
        }
    }

    // 获取会员状态和按钮文字
    suspend fun getChargeBtnStr(
        resutStr: (vipState: String?, btnSrt: String?) -> Unit
    ) {
        // Like `getWxBindState`, the callback runs only on success and may receive two nulls when
        // the response body is null.
        launch {
            val result = userRepository.getChargeBtnStr()
            when (result) {
                is AAAResult.Success -> {
                    val data: ChargeBtnStrData? = result.data
                    resutStr(data?.vip_state, data?.button_text)
                }
                is AAAResult.Error -> result.exception.message
            }
        }
    }

    /**
     * Holds the running chart collector so `updateChart` can cancel the previous one; otherwise
     * each call would add another collector appending to the same lists.
     */
    private var startTimeJob: Job? = null

    fun updateChart() {
        startTimeJob?.cancel()
        startTimeJob = launch {
            timeFLow.collectIndexed { _, (beforePingNum, afterPingNum) ->
                beforePing.value = beforePingNum
                afterPing.value = afterPingNum
                beforePingData2.add(beforePingNum)
                afterPingData2.add(afterPingNum)

                // Trimming from the front keeps only the newest 15 samples. Because each list
                // starts with 15 entries, one add followed by one removal keeps the size at 15, so
                // `max()` never sees an empty list.
                while (beforePingData2.size > 15) {
                    beforePingData2.removeAt(0)
                }
                while (afterPingData2.size > 15) {
                    afterPingData2.removeAt(0)
                }
                // For example, a peak of 247 gives (2 + 1) * 100 = 300, while 200 stays 200. If
                // every sample is 0, `maxChartY` becomes 0.
                val max = Math.max(beforePingData2.max(), afterPingData2.max())
                // 向上取整到整百
                maxChartY = if (max % 100 == 0) max else (max / 100 + 1) * 100
            }
        }
    }

    /**
     * The 15 zeros give the chart a full-width baseline before the first sample arrives.
     */
    var beforePingData2 = mutableStateListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    var afterPingData2 = mutableStateListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    fun applyGame(selectetApp: Set<PackageData>) {
        // The first lambda is the slot that `nameAuth` uses for its error callback; here it is
        // empty, so a failure calls no callback.
        launch({}) {
            sendApplyGameRequest(selectetApp)
        }
    }

    val showDrawOverPermissionDialog = mutableStateOf(false)
    val showAppUsePermissionDialog = mutableStateOf(false)

    fun bookGame(id: Int, onSuccess: (() -> Unit)? = null) {
        launch {
            // Books the game under platform `"android"`. `onSuccess` runs only on success, and any
            // error shows a booking-failure toast instead.
            val result = userRepository.addGame(AddGame(id, "android", 0))
            when (result) {
                is AAAResult.Success -> {
                    result.data
                    onSuccess?.invoke()
                }
                is AAAResult.Error -> {
                    result.exception.message
                    toast("预约失败！")
                }
            }
        }
    }

    /**
     * The flow is cold, so each collector starts its own endless loop. The loop emits two
     * independent random values from 0 to 299 every 3 seconds and stops only when the collecting
     * job is cancelled.
     */
    val timeFLow: Flow<Pair<Int, Int>> = flow {
        while (true) {
            val roundToInt = Random.nextInt(300)
            val roundToInt2 = Random.nextInt(300)
            emit(roundToInt to roundToInt2)
            delay(3000)
        }
    }

    val afterPing = mutableStateOf(0)
    val beforePing = mutableStateOf(0)
    /**
     * This is a plain var, not Compose state, so assigning it does not by itself trigger
     * recomposition. It starts at 300 and is recomputed on every sample.
     */
    var maxChartY: Int = 300

    val downTimeValue = mutableStateOf(5)

    fun getApplyGames(onSuccess: (List<PackageData>) -> Unit) {
        launch({}) {
            val list = mutableListOf<com.JALRAZO.accelerator.ui.PackageInfo>()
            // Installed non-system packages (`FLAG_SYSTEM` bit clear) are loaded only while the
            // shared cache is null or empty; otherwise the cached list is reused as is.
            if (MainActivity.allLocalPackages.isNullOrEmpty()) {
                val listData: List<PackageInfo> =
                    App.CONTEXT.packageManager.getInstalledPackages(0).stream()
                        .filter { (it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                        .collect(Collectors.toList())
                MainActivity.allLocalPackages = listData.toMutableList()
            }

            // Entries are wrapped in cache order, so an index in `list` matches the same index in
            // `allLocalPackages`, which the blacklist loop below relies on.
            MainActivity.allLocalPackages.forEach {
                list.add(com.JALRAZO.accelerator.ui.PackageInfo(it, false))
            }

            val result = userRepository.getApplyBlackList()
            when (result) {
                is AAAResult.Success -> {
                    val data: List<ApplyBlackListResp>? = result.data
                    // Every local package whose name equals a blacklist entry's `game_pkg` is
                    // marked. On error, nothing is marked here.
                    data?.forEach { applyBlackListResp ->
                        MainActivity.allLocalPackages.forEachIndexed { index, packageInfo ->
                            if (packageInfo.packageName == applyBlackListResp.game_pkg) {
                                list[index].isBlack = true
                            }
                        }
                    }
                }
                is AAAResult.Error -> result.exception.message
            }

            // When the DAO is null, no supported-game marking happens.
            val supportGames = supportGamesDao()?.getAll()
            list.forEach { packageInfo ->
                supportGames?.forEach supportGame@{ supportGame ->
                    val appNames = supportGame?.app_name?.split(",")
                    if (appNames != null) {
                        if (appNames.size > 1) {
                            appNames.forEach {
                                if (it == packageInfo.packageInfo.packageName) {
                                    packageInfo.isBlack = true
                                    return@supportGame
                                }
                            }
                        } else if (appNames.isNotEmpty() && appNames.first() == packageInfo.packageInfo.packageName) {
                            packageInfo.isBlack = true
                            return@supportGame
                        }
                    }
                    // Reached when no exact match was found, this substring test also marks
                    // partial matches. For example, `app_name` "com.game.full" marks the package
                    // "com.game".
                    if (supportGame?.app_name?.contains(packageInfo.packageInfo.packageName) == true) {
                        packageInfo.isBlack = true
                    }
                }
            }

            "LocalPackages : ${MainActivity.allLocalPackages.size}".run {
                // Records the local package count, the supported-game count (shown as null when
                // the DAO is null) and the user id.
                addBuriedPointEvent(
                    "apply_game",
                    this,
                    "supportGames : ${supportGames?.size}",
                    "userId : ${UserInfo.userId}"
                )
            }

            // Only packages left unmarked are offered, all unchecked. `onSuccess` is called from
            // the launched coroutine.
            val applySelectList = mutableListOf<PackageData>()
            list.forEach { packageInfo ->
                if (!packageInfo.isBlack)
                    applySelectList.add(
                        PackageData(
                            isChecked = false,
                            applicationInfo = packageInfo.packageInfo.applicationInfo!!
                        )
                    )
            }
            onSuccess(applySelectList)
        }
    }

    companion object {
        /**
         * Companion state lives as long as the class is loaded and is seen by every instance and
         * by the UI code that reads it.
         */
        val inputRealName = mutableStateOf("")
        val inputCardNum = mutableStateOf("")
        var nameAuthLaterAction: suspend CoroutineScope.() -> Unit = {}
        val showNameAuthDialog = mutableStateOf(false)
        val showNameAuthTimeTipsDialog = mutableStateOf(false)
        val showNameAuthDoneDialog = mutableStateOf(false)
        /**
         * The game the real-name dialog's cancel opens when it has a game_url; none set by default.
         */
        val currentGame = mutableStateOf(ServerData(0))
        val showCamConfirmView = mutableStateOf(false)
        /**
         * Computed once when the companion is initialized, under the app's private files
         * directory.
         */
        val configPath = App.CONTEXT.filesDir.absolutePath + "/duckConfig/presets.bytes"
        val showReqDocumentFilePermissionDialog = mutableStateOf(false)
    }

    fun nameAuth(onSuccess: () -> Unit, onErrorAction: (String) -> Unit) {
        // Failures reach `onErrorAction` with their message, or an empty string when that message
        // is null. A null result calls neither callback; otherwise `checkResultCS` picks
        // `onErrorAction` with a message or `onSuccess`.
        launch({ onErrorAction(it.message ?: "") }) {
            val result =
                userRepository.nameAuth(
                    RealNameAuthReqData(
                        card_no = inputCardNum.value,
                        real_name = inputRealName.value
                    )
                )
            result?.let {
                checkResultCS(it, { onErrorAction(it) }, { onSuccess() })
            }
        }
    }

    /**
     * Submits the real-name dialog's name and ID number (NameAuthSubmitAction's checks apply).
     */
    fun commitAuthInfo(realName: String, cardNum: String) {
        // The inputs are written first, so `NameAuthSubmitAction` and any later `nameAuth` call
        // read the new values.
        inputRealName.value = realName
        inputCardNum.value = cardNum
        NameAuthSubmitAction(this).invoke()
    }

    val btnClickable = mutableStateOf(false)

    fun startDownTime(startTime: Int = 5) {
        launch {
            btnClickable.value = false
            // For example, with `startTime` 5 the display shows 5, 4, 3, 2, 1 for one second each,
            // then 0, and the button is enabled after about five seconds. A value of 0 or less
            // enables it at once.
            for (time in startTime downTo 1) {
                downTimeValue.value = time
                delay(1000)
            }
            downTimeValue.value = 0
            btnClickable.value = true
        }
    }

    val isSupportTrans = mutableStateOf(false)
    fun checkIsSupportTransBall(gameId: Int) {
        launch {
        }

    }

    fun checkPermissionAndShowTransBall() {
    }

    var accPageToolData = MutableStateFlow(listOf<ToolDataV2>())
    fun getGameToolData(id: Int) {
        launch {
        }
    }

    fun getUnRead() {
        launch {
            val result = userRepository.getUnRead()
            when (result) {
                is AAAResult.Success -> {
                    val data: UnReadRespData? = result.data
                    // A success with a null body clears the shared unread state, while an error
                    // leaves it unchanged.
                    unReadData.value = data
                }
                is AAAResult.Error -> result.exception.message
            }
        }

    }


    /**
     * -1 means not fetched yet, -2 means a request is in progress, and any other value is the
     * server's `remind_count`. An error resets it to -1 so a later call retries; a success without
     * `remind_count` leaves it at -2, which blocks further fetches.
     */
    var tNum = -1
    fun getTransBallConfig() {
        launch {
            if (tNum != -1) return@launch
            tNum = -2
            val result = userRepository.getTransBallList()
            when (result) {
                is AAAResult.Success -> {
                    val data: TransballListRespData? = result.data
                    data?.remind_count?.let {
                        tNum = it.toInt()
                    }
                }
                is AAAResult.Error -> {
                    result.exception.message
                    tNum = -1
                }
            }

            // The tool query runs whatever the outcome of the request above, using
            // `accGameId.value`. `isSupportTrans` becomes true when the first result contains any
            // tool with `tool_type` 3; an empty or failed response leaves the previous value.
            val gameToolDataResult = userRepository.getGamesTools(ids = listOf(accGameId.value))
            when (gameToolDataResult) {
                is AAAResult.Success -> {
                    val response: List<ToolDataResultV2>? = gameToolDataResult.data
                    response?.let {
                        if (it.isNotEmpty()) {
                            isSupportTrans.value = it[0].list.filter {
                                it.tool_type == 3
                            }.isNotEmpty()
                        }
                    }
                }
                is AAAResult.Error -> gameToolDataResult.exception.message
            }
        }
    }
}
