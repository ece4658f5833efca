/*
 * Keeps the user's session state and the stored acceleration game list in step with the server.
 * updateLocalGames matches installed non-system packages against the cached supported-game list,
 * adds games already in the acceleration list, requests server, activity and tool data for those
 * ids in parallel, merges the results into the acceleration-list table while keeping local
 * choices, then calls deleteNoExitGames to drop rows whose package is no longer installed.
 * reFreshLoginData and refreshHeartbeatInfo copy a login or heartbeat result into UserInfo and
 * into the value holders the UI reads, and refreshHeartBeat fetches a heartbeat and hands it to
 * refreshHeartbeatInfo. initLaunchData runs startup work once, guarded by isInitData.
 */
package com.JALRAZO.accelerator.user

import android.content.pm.ApplicationInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.MainActivity.Companion.allLocalPackages
import com.JALRAZO.accelerator.MainActivity.Companion.isInitData
import com.JALRAZO.accelerator.MainActivity.Companion.mainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.initSdk
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolDataResult
import com.JALRAZO.accelerator.mode.ToolDataResultV2
import com.JALRAZO.accelerator.ui.freeTime
import com.JALRAZO.accelerator.ui.showLoginsucess
import com.JALRAZO.accelerator.ui.showReadInstallListTipsDialog
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.addSensorsEvent
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.checkIsFirstInstall
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.getHideStr
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.supportGamesDao
import com.JALRAZO.accelerator.util.toDateLong
import com.JALRAZO.accelerator.util.version
import com.JALRAZO.accelerator.vm.MainViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 更新本地安装
 */
suspend fun updateLocalGames(newLocalPackages: Boolean = true) {
    val ids = arrayListOf<Int>()
    var supportAllGames = supportGamesDao()?.getAll()
    // Returns before any network or database writes when the user has not agreed to reading
    // installed apps; the DAO read on the line above still happens first.
    if (!UserInfo.agreeReadLocalApp) return

    // Refetches the supported list when the cache is empty or older than 2 hours (2 * 60 * 60 *
    // 1000 = 7,200,000 ms); lastUpdateSupportListTime is not changed in this function.
    if (supportAllGames.isNullOrEmpty()
        || System.currentTimeMillis() - UserInfo.lastUpdateSupportListTime > 2 * 60 * 60 * 1000
    ) {
        // Any error or exception is swallowed, so matching continues with whatever the cache
        // already holds.
        try {
            val result = UserRepository().getAllSupportGames()
            if (result is AAAResult.Success) {
                supportGamesDao()?.insertList(result.data)
                logD("getAllSupportGames result : $result")
            } else if (result is AAAResult.Error) {
                val errMsg = result.exception.message
            }
        } catch (e: Exception) {
        }
    }
    // Read again after the possible insert so freshly fetched games take part in matching.
    val supportGames = supportGamesDao()?.getAll()
    if (newLocalPackages) {
        // With newLocalPackages false the previously stored allLocalPackages is reused; otherwise
        // apps with the FLAG_SYSTEM bit set are left out.
        allLocalPackages = App.CONTEXT.packageManager.getInstalledPackages(0)
            .filter { (it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
            .toMutableList()
    }

    //进行匹配本地安装
    supportGames?.forEach { allGame ->
        var compare = false
        // app_name may list several packages separated by commas; the game matches if any part
        // equals an installed package name, e.g. "a.b,c.d" matches installed "c.d".
        allLocalPackages.map { it.packageName }.forEach games@{ localPackage ->
            val pn = allGame?.app_name

            if (pn?.contains(",") == true) {
                pn.split(",").forEach {
                    if (it == localPackage) compare = true
                }
            } else {
                if (pn == localPackage) compare = true
            }
        }

        //当本地安装包和支持游戏list里的任何一个相匹配的话就加入
        if (compare) {

            // A game whose id is null is recorded as 0.
            ids.add(allGame?.id ?: 0)
        }
    }

    //把加速列表里存在的游戏也加进来
    val uGames = gameAccListDao()?.getAllList()
    // Games already in the acceleration list are requested too, even if not matched above, without
    // adding an id twice.
    uGames?.forEach {
        if (!ids.contains(it.game_id)) {
            ids.add(it.game_id)
        }
    }
    logD("getLocalList ids$ids")

    // 主线程调用异步函数获取结果
    var gameInfoList: List<ServerData>? = null
    var gameActivitiesList: List<ToolDataResult>? = null
    var gameToolsList: List<ToolDataResultV2>? = null
// 执行异步加载
    val gameInfoDeferred = MainScope().async {
        try {
            val result1 = UserRepository().getAreaServer(ids)
            if (result1 is AAAResult.Success) {
                gameInfoList = result1.data
            } else if (result1 is AAAResult.Error) {
                val errMsg = result1.exception.message
            }
        } catch (e: Exception) {
            logD("e : " + e.message)
        }
    }
    val activitiesDeferred = MainScope().async {
        try {
            val result1 = UserRepository().getGamesActivities(ids)
            if (result1 is AAAResult.Success) {
                // An empty response becomes null, and entries without items are dropped, e.g.
                // [A(items=[]), B(items=[x])] becomes [B].
                gameActivitiesList = result1.data?.takeIf { it.isNotEmpty() }?.filter { it.items.isNotEmpty() }
            } else if (result1 is AAAResult.Error) {
                val errMsg = result1.exception.message
            }
        } catch (e: Exception) {
            logD("e : " + e.message)
        }
    }
    val toolsDeferred = MainScope().async {
        try {
            val result1 = UserRepository().getGamesTools(ids)
            if (result1 is AAAResult.Success) {
                // Same rule as for activities: empty response gives null and entries with an empty
                // list are removed.
                gameToolsList = result1.data?.takeIf { it.isNotEmpty() }?.filter { it.list.isNotEmpty() }
            } else if (result1 is AAAResult.Error) {
                val errMsg = result1.exception.message
            }
        } catch (e: Exception) {
            logD("e : " + e.message)
        }
    }

// 等待异步操作完成并获取 gameInfoList
    gameInfoDeferred.await()
    activitiesDeferred.await()
    toolsDeferred.await()

    // Merging starts only after all three requests have finished, so the lists are final here.
    logD("gameInfoListgameInfoList : $gameInfoList")
    gameInfoList?.forEach {
        val gameData = gameAccListDao()?.getGameById(it.game_id)
        // A game not yet stored is inserted with its activities attached.
        if (gameData == null) {
            // activityList is only replaced when the activities request produced a list; a game
            // with no matching entry gets null.
            if (gameActivitiesList != null) {
                it.activityList =
                    gameActivitiesList?.find { a -> a.id == it.game_id }?.items
            }
            gameAccListDao()?.insert(it)
        } else {
            // For a stored game, local-only fields are carried over so a refresh does not reset
            // the last acceleration time or the delete flag.
            it.lastAcTime = gameData.lastAcTime
            it.isDelete = gameData.isDelete

            // Server selection is copied by matching server id; servers that are new in the
            // response keep the value the server sent.
            it.servers?.forEach { server ->
                gameData.servers?.forEach { oldServer ->
                    if (oldServer.id == server.id) {
                        server.isSelected = oldServer.isSelected
                    }
                }
            }

            if (gameActivitiesList != null) {
                it.activityList =
                    gameActivitiesList?.find { a -> a.id == it.game_id }?.items
            }
            gameAccListDao()?.update(it)
        }
    }

    //检查是否有数据库里面删除应用的情况
    deleteNoExitGames()
}

// 检查删除数据库里多余的数据
private fun deleteNoExitGames() {
    // Skips when no installed-package list is loaded, so an empty list cannot delete every stored
    // game.
    if (!allLocalPackages.isNotEmpty()) return
    if (gameAccListDao()?.getAllList().isNullOrEmpty()) return
    var localList = gameAccListDao()?.getAllList()
    localList?.forEach {
        var compare = false
        // Uses the same comma-split matching as updateLocalGames but on game_package; rows with no
        // installed match are deleted.
        allLocalPackages.map { it.packageName }.forEach games@{ localPackage ->

            val pn = it.game_package
            if (pn?.contains(",") == true) {
                pn.split(",").forEach { part ->
                    if (part == localPackage) compare = true
                }
            } else {
                if (pn == localPackage) compare = true
            }
        }

        if (!compare) {
            gameAccListDao()?.delete(it)
        }
    }
}

fun refreshHeartbeatInfo(getHeartBeat: LoginResultData?) {

    val job2 = MainScope().launch {
        logD("getHeartBeat:" + getHeartBeat)
        // Missing fields fall back to "" or 0, which makes isVip and isSVip false.
        UserInfo.phone =
            getHeartBeat?.user_info?.user_account ?: ""

        UserInfo.pcTime = getHeartBeat?.user_info?.pc_vip ?: 0
        UserInfo.phoneTime = getHeartBeat?.user_info?.vpn_special_time ?: 0
        // isVip follows vpn_special_time (phoneTime) and isSVip follows pc_vip (pcTime), each true
        // only when the value is above 0.
        UserInfo.isVip = UserInfo.phoneTime > 0
        isVip.value = UserInfo.isVip
        UserInfo.isSVip = UserInfo.pcTime > 0
        UserInfo.nowStartTime = getHeartBeat?.now_time?.toDateLong() ?: 0L
        isSVip.value = UserInfo.isSVip
        vipTime.value = UserInfo.phoneTime.toFloat()

        val gameData = chooseServerGameId.value?.let {
            gameAccListDao()?.getGameById(it)
        }
        logD("refreshHeartbeatInfo gameData: " + gameData)

    }
    job2.invokeOnCompletion {
        job2.cancel()
    }
}

@Composable
fun initLaunchData() {
    mainActivity?.window?.decorView?.background =
        mainActivity?.resources?.getDrawable(R.drawable.main_bg, null)
    // isInitData is set before the effect starts, so later recompositions or re-entries skip the
    // whole startup block.
    if (!isInitData) {

        isInitData = true
        val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<MainViewModel>()
        LaunchedEffect(Unit) {
            initSdk()
            addBuriedPointEvent("app_open")

            UserInfo.realNameAuthLater = false
            // A first install stores the current version and reports status "1", any other start
            // reports "3"; both events are sent after a 2000 ms delay.
            if (checkIsFirstInstall()) {
                UserInfo.version = version
                MainScope().launch {
                    delay(2000)
                    addSensorsEventV2("APPclient_starts", mapOf("status" to "1"))
                }
            } else {
                MainScope().launch {
                    delay(2000)
                    addSensorsEventV2("APPclient_starts", mapOf("status" to "3"))
                }
            }
            // The tips dialog is shown when reading installed apps is not yet agreed; the
            // view-model calls below run in either case.
            if (!UserInfo.agreeReadLocalApp) {
                showReadInstallListTipsDialog()
            }
            viewModel.getAllSupportGames()
            viewModel.checkUpdate()
            viewModel.getConfig()
            viewModel.getGonggao()
            viewModel.getBanner()
            viewModel.getIsSupportDownload()
            viewModel.startHeartBeat()
            viewModel.refreshToken()
        }
    }
}

fun reFreshLoginData(loginResult: LoginResultData?) {
    addSensorsEvent("LoginResult", mapOf("is_success" to "true"))
    // The stored token is only replaced by a non-empty one, so a login result without a token
    // keeps the previous token.
    if (!loginResult?.token.isNullOrEmpty()) UserInfo.token = loginResult?.token.toString()

    logD("reFreshLoginData : $loginResult")
    UserInfo.userId = loginResult?.user_info?.user_id ?: ""
    logD("token:" + UserInfo.token + "  it：" + loginResult)
    // The picture keeps its old value when missing, while the other fields below reset to "" or 0.
    UserInfo.userPic =
        loginResult?.user_info?.head_image_url ?: UserInfo.userPic
    UserInfo.phone = loginResult?.user_info?.user_account ?: ""
    UserInfo.pcTime = loginResult?.user_info?.pc_vip ?: 0
    UserInfo.nowStartTime = loginResult?.now_time?.toDateLong() ?: 0L
    UserInfo.phoneTime = loginResult?.user_info?.vpn_special_time ?: 0
    UserInfo.userStatus = loginResult?.user_info?.user_status ?: 0

    // Nickname falls back to the phone passed through getHideStr, then to "匿名用户" when there is no
    // phone either.
    UserInfo.userNick = if (!loginResult?.user_info?.nick_name.isNullOrEmpty())
        loginResult?.user_info?.nick_name.toString()
    else {
        if (UserInfo.phone.isNotEmpty()) getHideStr(UserInfo.phone) else "匿名用户"
    }
    // An 11-character nickname is also shown through getHideStr.
    userName.value = if (UserInfo.userNick.length == 11) getHideStr(UserInfo.userNick)
    else UserInfo.userNick
    UserInfo.isVip = UserInfo.phoneTime > 0
    isVip.value = UserInfo.isVip
    UserInfo.isSVip = UserInfo.pcTime > 0
    isSVip.value = UserInfo.isSVip
    UserInfo.isLogin = true

    // A positive free_time is treated as a registration: it fills freeTime, raises showLoginsucess
    // and reports "注册"; otherwise "登录" is reported.
    if ((loginResult?.free_time ?: 0) > 0) {
        freeTime.value = loginResult?.free_time ?: 0
        showLoginsucess.value = true
        addSensorsEvent("LoginResult", mapOf("register_type" to "注册"))
        addSensorsEvent("LoginResult", mapOf("is_register" to "true"))
    } else {
        addSensorsEvent("LoginResult", mapOf("register_type" to "登录"))
        addSensorsEvent("LoginResult", mapOf("is_register" to "false"))
    }
    // Ties analytics to userId, which can be "" when the result has no user info.
    SensorsDataAPI.sharedInstance().login(UserInfo.userId)

    // isLogin.value is set last, after every UserInfo field above is filled.
    isLogin.value = true

}

/**
 * 保持在线
 */
fun refreshHeartBeat() {
    val job = MainScope().launch {
        try {
            // Errors and exceptions are ignored; on success refreshHeartbeatInfo starts its own
            // coroutine to apply the data.
            val result1 = UserRepository().getHeartBeat()
            if (result1 is AAAResult.Success) {
                refreshHeartbeatInfo(result1.data)
            } else if (result1 is AAAResult.Error) {
                val errMsg = result1.exception.message
            }
        } catch (e: Exception) {
        }
    }
    job.invokeOnCompletion {
        job.cancel()
    }
}
