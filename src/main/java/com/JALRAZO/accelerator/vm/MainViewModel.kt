/*
 * A view model for the main screens that loads app config, notices, update info, banners, game
 * lists, game details and appointment lists through one lazily built UserRepository. It publishes
 * the results into MutableStateFlow and Compose state fields that the UI observes. Each public
 * fetch starts its own coroutine through the base class's launch helper. A Success result updates
 * state, while an Error result only has its message read. Paged lists keep their own page
 * counters, so calling the same method again fetches the next page. The heartbeat loop and
 * getGameDetail's four concurrent loads are the only places where timing and ordering between
 * calls matter.
 */
package com.JALRAZO.accelerator.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.ActivityGetData
import com.JALRAZO.accelerator.mode.AppConfig
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.GameColumRespData
import com.JALRAZO.accelerator.mode.GameDetailDataV2
import com.JALRAZO.accelerator.mode.GameDetailResp
import com.JALRAZO.accelerator.mode.LoginResultData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.ToolDataResult
import com.JALRAZO.accelerator.ui.SplashViewData
import com.JALRAZO.accelerator.ui.updateData
import com.JALRAZO.accelerator.ui.showGonggao
import com.JALRAZO.accelerator.ui.showUpdateDialog
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.user.bookListPage
import com.JALRAZO.accelerator.user.supportDownload
import com.JALRAZO.accelerator.user.updateLocalGames
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.version
import com.dalvevan.didi.base.BaseGameViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MainViewModel : BaseGameViewModel() {

    /**
     * Built on first access, so every fetch method shares a single repository instance.
     */
    internal val userRepository by lazy {
        UserRepository()
    }

    var adData: ActivityGetData.Data? = null

    var splashViewType = MutableStateFlow<SplashViewData>(SplashViewData.Default)

    /**
     * Shows the countdown digits written by setAdCLoseTime, which are "3", then "2", then "1". It
     * keeps "1" after the countdown ends because the loop exits at 0 without writing again.
     */
    val closeBtnText = mutableStateOf("")


    /**
     * Handle of the running countdown, which callers can cancel to stop onfinish from firing.
     */
    var adCLoseTimeScope: Job? = null


    /**
     * 游戏栏目列表数据
     */
    val gameColumList = MutableStateFlow<List<GameColumRespData>>(emptyList())

    /**
     * 国内游戏列表数据
     */
    val cnGameListData = MutableStateFlow<List<ServerData>>(emptyList())

    /**
     * 海外游戏列表数据
     */
    val foreignGameListData = MutableStateFlow<List<ServerData>>(emptyList())

    /**
     * Next page to request for the domestic list. Like the three counters below it, it starts at 1
     * and advances only after a non-empty page has been appended.
     */
    var cnPage = 1

    var forPage = 1

    var hotPage = 1

    var newPage = 1

    /**
     * 热门游戏列表数据
     */
    val hotGameListData = MutableStateFlow<List<ServerData>>(emptyList())

    /**
     * 最新游戏列表数据
     */
    val newGameListData = MutableStateFlow<List<ServerData>>(emptyList())

    /**
     * 工具列表数据
     */
    val toolGameListData = MutableStateFlow<List<ServerData>>(emptyList())


    /**
     * 更多游戏页面数据
     */
    val moreGameList = mutableStateListOf<GameColumRespData>()
    /**
     * When this is 1, getGameListByColumID clears moreGameList before fetching. Setting it back to
     * 1 is therefore how a fresh "more games" listing starts.
     */
    var moreListPage = 1


    /**
     * 游戏详情页面数据
     */
    val gameDetailStateData = MutableStateFlow<GameDetailResp?>(null)
    /**
     * Filled in getGameDetail before gameDetailStateData, so an observer of the V1 detail finds
     * the V2 data already set.
     */
    val gameDetailStateDataV2 = MutableStateFlow<GameDetailDataV2?>(null)

    /**
     * The heartbeat coroutine. startHeartBeat checks it so that only one loop runs at a time.
     */
    private var job: Job? = null


    /**
     * openAdShow receives the showGmAd callback. If it fails, openAdError gets the same callback
     * together with the error.
     */
    fun getOpenAd(showGmAd: () -> Unit, downTimeFinsh: () -> Unit) {
        launch(block = {
            openAdShow(showGmAd)
        }, onError = {
            openAdError(showGmAd, it)
        })

    }

    fun setAdCLoseTime(onfinish: () -> Unit) {
        // Ticks once per second from 3. With time = 3 the text goes "3", "2", "1", and onfinish
        // runs after about three seconds.
        adCLoseTimeScope = launch (block = {
            // 关闭按钮倒计时，结束后回调
            var time = 3
            while (time > 0) {
                closeBtnText.value = time.toString()
                delay(1000)
                time--
            }
            onfinish()
        })
        adCLoseTimeScope?.invokeOnCompletion {
            adCLoseTimeScope?.cancel()

        }
    }

    fun startHeartBeat(){
        // A second call while the loop is alive does nothing. A finished or cancelled job is
        // replaced by a new one.
        if (job != null && job!!.isActive) return
        initHeartBeatJob()
    }

    private fun initHeartBeatJob() {
        job = launch {
            // The flow is cold: collecting drives the heartbeat loop, and each reply refreshes the user.
            heartBeat().collect(HeartBeatCollector)
        }
    }


    /**
     * Each cycle waits 1 s, sends a heartbeat if the user is logged in, then waits 60 s. The first
     * beat comes about 1 s after start and later ones about every 61 s.
     */
    private fun heartBeat() = flow<AAAResult<LoginResultData>> {
        while (true){
            delay(1000)
            if (UserInfo.isLogin) {
                // A failed request is swallowed so the loop keeps running. The delays sit outside
                // the try, so cancelling the job still ends the loop.
                try {
                    emit(userRepository.getHeartBeat())
                } catch (e: Exception) {
                }
            }
            delay(60000)
        }
    }


    /**
     * 获取APP配置接口
     */
    fun getConfig() {
        launch {
            // Only the "appConfig" key is requested, and the loop below picks that entry out of
            // the returned list.
            val res = userRepository.getAppStartConfig(AppConfig(listOf("appConfig")))
            logD("getAppConfig result："+res)
            when(res){
                is AAAResult.Success->{
                    res.data?.forEach { data ->
                        if(data.key == "appConfig") {
                            data.payload?.let {
                                plusPackageList = it.packageList
                                // startGameImmediately is taken from the server only on first
                                // open. Later launches keep whatever value UserInfo already holds.
                                if(UserInfo.isFirstOpen){
                                    UserInfo.startGameImmediately = it.startGameImmediately
                                }
                                UserInfo.userRealNameAuth = it.useRealNameAuth
                                MainActivity.needBeIsolatedBoosterMinTime = it.needBeIsolatedBoosterMinTime
                                MainActivity.needBeIsolatedBoosterTime = it.needBeIsolatedBoosterTime
                                MainActivity.isolationNodeTime = it.isolationNodeTime
                            }
                        }
                    }
                }
                is AAAResult.Error->{
                    res.exception.message
                }
            }
        }
    }


    fun getGonggao() {
        launch {
            val res = userRepository.getGonggao()
            res?.let {
                when (res) {
                    is AAAResult.Success -> {
                        val data = res.data
                        // If data or its context is null, the string is null and the notice is
                        // skipped. An empty context is also skipped.
                        if (!data?.context?.toString().isNullOrEmpty()) {
                            // 86400000 ms is 24 hours. When more than a day has passed since the
                            // window began, the show counter resets and a new window starts now.
                            if (System.currentTimeMillis() - UserInfo.lastGongGaoTime > 86400000) {
                                UserInfo.gonggaoShowTime = 0
                                UserInfo.lastGongGaoTime = System.currentTimeMillis()
                            }

                            // The notice is shown up to show_times times per window, defaulting to
                            // 1 when show_times is null. With show_times = 2, the first two calls
                            // in a window show it and a third call does not until the window
                            // resets.
                            if (UserInfo.gonggaoShowTime < (data?.show_times ?: 1)) {
                                UserInfo.gonggaoShowTime += 1
                                showGonggao(data?.context.toString())

                            }
                        }
                    }

                    is AAAResult.Error -> {
                        res.exception.message
                    }

                    else -> {}
                }
            }
        }
    }


    fun getIsSupportDownload() {
        launch {
            val res = userRepository.isSupportDownload()
            res?.let {
                when (res) {
                    is AAAResult.Success -> {
                        // Only is_support == 1 enables downloads. Any other value, or a null
                        // payload, sets false.
                        supportDownload.value = res.data?.is_support == 1
                        logD("getIsSupportDownload "+supportDownload.value)
                    }

                    is AAAResult.Error -> {
                        res.exception.message
                    }

                    else -> {}
                }
            }
        }
    }

    fun checkUpdate() {
        launch {
            val res = userRepository.updateV2()
            res?.let {
                res.apply {
                    when (this) {
                        is AAAResult.Success -> {
                            logD(data.toString())
                            // Stored whether or not an update is due, so the dialog can read the
                            // latest server info.
                            updateData = data
                            // The dialog opens only when the server build is newer and need_update
                            // is 20. With local version 100 and server build 101 it opens if
                            // need_update is 20; otherwise the event is logged with result "0".
                            if (data?.build_num?.let { it > version } == true && data?.need_update == 20) {
                                showUpdateDialog.value = true
                                addSensorsEventV2(
                                    "APP_Update_initial",
                                    mapOf("status" to "1", "result" to "1", "localversion" to version.toString(), "svrversion" to data?.build_num.toString())
                                )
                            }else{
                                addSensorsEventV2(
                                    "APP_Update_initial",
                                    mapOf("status" to "1", "result" to "0", "localversion" to version.toString(), "svrversion" to data?.build_num.toString())

                                )
                            }
                            logD(" checkUpdate() "+data)

                        }

                        is AAAResult.Error -> {
                            exception.message


                        }

                    }
                }

            }

        }
    }

    fun getBanner (){
        // The five banner loads are separate child coroutines, so they run concurrently and none
        // waits for another.
        launch{
            launch { loadMainAdBanner() }

            launch { loadHomeBanner() }

            launch { loadBannerType5() }

            launch { loadAccListBanner() }

            launch { loadGameMarketBanner() }

        }
    }

    // The banner slots: 3 main-ad dialog, 4 home banner, 5 log only, 7 acc-list banner, 10 game market.
    private suspend fun loadMainAdBanner() = GetBanner3(this).run()
    private suspend fun loadHomeBanner() = GetBanner4(this).run()
    private suspend fun loadBannerType5() = GetBanner5(this).run()
    private suspend fun loadAccListBanner() = GetBanner7(this).run()
    private suspend fun loadGameMarketBanner() = GetBanner10(this).run()

    fun getAllSupportGames() {
        launch {
            // This member call launches its own coroutine and returns at once. updateLocalGames
            // therefore starts without waiting for the download status to load.
            initDownLoadStatus()
            updateLocalGames()

        }
    }

    fun initDownLoadStatus() {
        launch {
            // The fully qualified name calls the package-level function rather than this member of
            // the same name, which would recurse.
            com.JALRAZO.accelerator.vm.initDownLoadStatus()
        }
    }

    /**
     * 获取游戏栏目列表
     */
    fun getGameColum() {
        launch {
            val res = userRepository.getGameColum()
            logD("getGameColum result : "+res)
            res?.let {
                when(res){
                    is AAAResult.Success->{
                        res.data?.let {
                            // Replaces the whole column list instead of appending to it.
                            gameColumList.value = it
                        }
                    }
                    is AAAResult.Error->{
                        res.exception.message
                    }
                }
            }
        }
    }

    /**
     * 获取栏目 国内游戏列表
     */
    fun getCnGameList() {
        launch {
            // The first argument selects which list the server returns: 1 here, 2 in
            // getForeignGameList.
            val res = userRepository.getCnForGameList(1, cnPage)
            logD("getCnForGameList : "+res)
            res?.let {
                when(res){
                    is AAAResult.Success->{
                        logD("getCnForGameList : "+res.data)
                        res.data?.let {
                            if (it.isNotEmpty()) {
                                // A new list is built and assigned because changing the existing
                                // list in place would not make the StateFlow emit. For example,
                                // with cnPage = 1 and 20 returned items, the list grows by 20 and
                                // cnPage becomes 2. An empty page leaves both unchanged, so the
                                // next call asks for the same page.
                                val newList = mutableListOf<ServerData>()
                                newList.addAll(cnGameListData.value!!)
                                newList.addAll(it)
                                cnGameListData.value = newList
                                cnPage++
                            }
                        }
                    }
                    is AAAResult.Error -> {
                        res.exception.message
                    }
                }
            }
        }
    }

    fun getForeignGameList() {
        launch {
            val res = userRepository.getCnForGameList(2, forPage)
            logD("getCnForGameList : "+res)
            res?.let {
                when(res){
                    is AAAResult.Success->{
                        logD("getCnForGameList : "+res.data)
                        res.data?.let {
                            if (it.isNotEmpty()) {
                                val newList = mutableListOf<ServerData>()
                                newList.addAll(foreignGameListData.value!!)
                                newList.addAll(it)
                                foreignGameListData.value = newList
                                forPage++
                            }
                        }
                    }
                    is AAAResult.Error-> {
                        res.exception.message

                    }
                }
            }
        }
    }

    fun getHotGameList() {
        launch {
            // The response is a list of groups, and only the first group's games are appended. If
            // the list has no groups, nothing changes.
            val res = userRepository.getGameListByTypeName("热门游戏", hotPage)

            res?.let {
                when(res){
                    is AAAResult.Success->{
                        logD("getCnForGameList : "+res.data)
                        res.data?.let {
                            val firstData = it.firstOrNull() ?: return@let
                            if (firstData.games.isNotEmpty()) {
                                val newList = mutableListOf<ServerData>()
                                newList.addAll(hotGameListData.value!!)
                                newList.addAll(firstData.games)
                                hotGameListData.value = newList
                                hotPage++
                            }

                        }
                    }
                    is AAAResult.Error-> {
                        res.exception.message

                    }
                }
            }
        }
    }

    fun getNewGameList() {
        launch {
            val res = userRepository.getGameListByTypeName("最新游戏", newPage)
            res?.let {
                when(res){
                    is AAAResult.Success->{
                        logD("getCnForGameList : "+res.data)
                        res.data?.let {
                            val firstData = it.firstOrNull() ?: return@let
                            if (firstData.games.isNotEmpty()) {
                                val newList = mutableListOf<ServerData>()
                                newList.addAll(newGameListData.value!!)
                                newList.addAll(firstData.games)
                                newGameListData.value = newList
                                newPage++
                            }

                        }
                    }
                    is AAAResult.Error-> {
                        res.exception.message

                    }

                }
            }

        }
    }
    fun getToolList(){
        launch {

            // Always asks for page 1 and keeps no page counter for the tool list.
            val res = userRepository.getGameListByTypeName("游戏工具", 1)
            res?.let {
                when(res){
                    is AAAResult.Success->{
                        logD("toolGameListData : "+res.data)
                        res.data?.let {
                            val firstData = it.firstOrNull() ?: return@let
                            if (firstData.games.isNotEmpty()) {
                                val newList = mutableListOf<ServerData>()
                                newList.addAll(toolGameListData.value!!)
                                newList.addAll(firstData.games)
                                toolGameListData.value = newList

                            }

                        }
                    }
                    is AAAResult.Error-> {
                        res.exception.message

                    }
                }
            }
        }
    }


    fun getGoogleHelper() {
        launch {
            googleHelperInit()

        }
    }

    private fun handleIpAndDomainError() {

    }

    fun getIpAndDomain() {

    }

    /**
     * Task1 runs synchronously and its result is not kept.
     */
    private fun getGameDetailTask1() = GetGameDetailEmpty().run()

    /**
     * Ref.ObjectRef acts as an out slot. The loader writes element, and the function returns
     * whatever is there, or null if nothing was written.
     */
    private suspend fun getGameDetailTask2(id: Int): List<ToolDataResult>? =
        Ref.ObjectRef<List<ToolDataResult>?>().also { GetGameDetailActivities(this, id, it).run() }.element

    private suspend fun getGameDetailTask3(id: Int): GameDetailDataV2? =
        Ref.ObjectRef<GameDetailDataV2>().also { loadGameDetailV2(id, it) }.element

    private suspend fun getGameDetailTask4(id: Int): GameDetailResp? =
        Ref.ObjectRef<GameDetailResp>().also { loadGameDetail(id, it) }.element

    fun getGameDetail(id: Int) {
        launch {

            var detailV2Data: GameDetailDataV2? = null

            var toolData: List<ToolDataResult>? = null

            var detail: GameDetailResp? = null

            // All four asyncs start before any await, so they run concurrently and the wait lasts
            // as long as the slowest one. They are launched in viewModelScope, not as children of
            // this coroutine, and an exception from one is rethrown here when it is awaited.
            listOf(
                viewModelScope.async {
                    getGameDetailTask1()
                },

                viewModelScope.async {
                    toolData = getGameDetailTask2(id)
                },

                viewModelScope.async {
                    detailV2Data = getGameDetailTask3(id)
                },

                viewModelScope.async {
                    detail = getGameDetailTask4(id)
                },

                ).forEach { it.await() }

            gameDetailStateData.value = null
            // The detail's activity list is replaced with the first tool result's items only when
            // both the list and those items are non-empty.
            if (toolData.orEmpty().isNotEmpty() && toolData?.first()?.items.orEmpty().isNotEmpty()) {
                detail?.activityList = toolData?.first()?.items
            }
            // The event is logged even when detail is null, in which case gameName and gametype
            // are sent as the string "null".
            addSensorsEventV2("APPgame_Detail", mapOf("gameID" to id.toString(), "gameName" to detail?.game_info?.game_name.toString(),"gametype" to detail?.game_info?.game_type.toString()))

            gameDetailStateDataV2.value = detailV2Data
            gameDetailStateData.value = detail
        }
    }


    /*****************************************************************************************************
     ************************预约默认游戏列表*****************************
     *****************************************************************************************************/

    fun getBookGameList() {
        launch {
            // The page comes from the shared bookListPage, which this method reads but never
            // advances.
            val reqObj = AppointmentGameReq(page = bookListPage)
            val res = userRepository.getAppointmentList(reqObj)
            logD("getAppointmentList : "+res)
            res.let {
                when (it) {
                    is AAAResult.Success -> {
                        it.data?.let {
                            if (it.isNotEmpty()) {
                                // Replaces the list rather than appending. An empty result keeps
                                // the previous list.
                                bookGameListData.value = it
                            }

                        }
                    }

                    is AAAResult.Error -> {
                        it.exception.message


                    }
                }
            }
        }
    }


    fun getGameListByColumID(id: Int) {
        // The clear happens synchronously before the coroutine starts, so the old items are gone
        // before the first page arrives.
        if (moreListPage == 1) {
            moreGameList.clear()
        }
        launch {
            val res = userRepository.getGameListByColumID(id, moreListPage)
            res?.let {
                when (res) {
                    is AAAResult.Success -> {

                        res.data?.let {
                            if (it.isNotEmpty()) {
                                if (it[0].games.isNotEmpty()) {
                                    // Only the first returned group is added per call.
                                    // moreListPage advances only when that group has games.
                                    moreGameList.add(it[0])

                                    moreListPage++
                                }
                            }

                        }
                    }

                    is AAAResult.Error -> {
                        res.exception.message

                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun refreshToken(){
        launch {
            // Runs refreshTokenTask inside the base class's launch helper, like the other fetches.
            refreshTokenTask()
        }
    }


}
