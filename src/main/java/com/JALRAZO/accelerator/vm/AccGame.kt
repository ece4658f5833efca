/*
 * Runs one acceleration session for a game. startAcc resets the shared state and reads the
 * selected server. It then fetches the game detail and the node list, times every node with UDP
 * probes, and picks the fastest node for the SOCKS5 or the OpenVPN transport. Up to three
 * credential endpoints are then asked in turn. Progress lives in a top-level float on a 0–1000
 * scale: a 20 ms ticker advances it, and startAcc raises its floor at each stage. accState is the
 * shared flow that StartAccDialogView renders, and stopVpnService tears both VPN clients down. The
 * rest of the file opens bottom sheets and routes download clicks after a name-auth check.
 */
package com.JALRAZO.accelerator.vm

import android.net.VpnService
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.LocalNavController
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.R
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.db.DownLoadGameInfo
import com.JALRAZO.accelerator.db.Socks5ReqData
import com.JALRAZO.accelerator.download.DownloadGame
import com.JALRAZO.accelerator.download.DownloadGameUtil
import com.JALRAZO.accelerator.download.GAME_DOWNLOAD_CANCEL
import com.JALRAZO.accelerator.download.downLoadGame
import com.JALRAZO.accelerator.mode.AppStartConfig
import com.JALRAZO.accelerator.mode.GameDetailResp
import com.JALRAZO.accelerator.mode.NodesData
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.mode.VisitControlData
import com.JALRAZO.accelerator.ui.gameIconView
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.AccState
import com.JALRAZO.accelerator.user.BottomSheetType
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.bottomSheetType
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.user.bsShow
import com.JALRAZO.accelerator.user.chooseServerGameData
import com.JALRAZO.accelerator.user.chooseServerGameId
import com.JALRAZO.accelerator.util.TestSpeedUtil
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.addBuriedPointEventV2
import com.JALRAZO.accelerator.util.addSensorsEventV2
import com.JALRAZO.accelerator.util.checkResultCS
import com.JALRAZO.accelerator.util.closeAccNotification
import com.JALRAZO.accelerator.util.downLoadInfoDao
import com.JALRAZO.accelerator.util.gameAccListDao
import com.JALRAZO.accelerator.util.getSign
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.toJsonString
import com.quatator.openlibrary.openvpn.OpenVpnClient
import com.quatator.sockslibrary.Client
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared session state. This file writes Init, Fail and, through its callbacks, other states.
 * StartAccDialogView collects it and navigates away on Success.
 */
val accState = MutableStateFlow<AccState>(AccState.Init)

/**
 * Seeded once from UserInfo.accMode. A value of 1 sets the competitive label in the boost_start
 * event and the first flag of Client.setAccConfig. The dialog shows one label for 0 and the other
 * for any other value.
 */
val currentMode = mutableStateOf(UserInfo.accMode)

/**
 * Reset to 0 at every startAcc.
 */
val accTime = mutableStateOf(0)

/**
 * Set to the game's id when the dialog sees Success, and cleared to 0 by stopVpnService.
 */
val accGameId = mutableStateOf(0)

/**
 * Only overwritten when the looked-up game has a server marked isSelected. Otherwise it keeps its
 * earlier value.
 */
val selectServer = mutableStateOf<ServerData.Server?>(null)

/**
 * Cleared at the start of getGameInfo and filled only from a successful detail response. Its
 * node_priority decides which transport is tried first.
 */
var accGameDetail: GameDetailResp? = null

/**
 * Reset by startAcc and set to true by getGameInfo when game_info.home_type is 1.
 */
var isFake = false
/**
 * IPs in this set are skipped when chooseFastestNode makes its first pick.
 */
val nodeTempList = mutableSetOf<String>()

var lastAccSuccessTime = System.currentTimeMillis()

/**
 * Entries whose gameId matches the game being started add their packageName to the VPN app list in
 * both start functions.
 */
var plusPackageList: List<AppStartConfig.Package>? = null
var isStartAcc = false


/**
 * The node chosen by the current run. It is nulled at each start, so the check after the IP lookup
 * can tell whether any node matched.
 */
var node: NodesData.NodeInfo? = null

/**
 * Set to true by accFail and by a failed VPN start. Set to false by startAcc and by
 * stopVpnService.
 */
var accStopped = false

fun startAcc(id: Int) {
    // Guards against a second start. The flag is cleared inside the launched coroutine once
    // getNodes has returned, or before an early return below.
    if (isStartAcc) return
    isStartAcc = true
    accTime.value = 0
    node = null
    val game = gameAccListDao()?.getGameById(id)
    accStopped = false
    isFake = false
    game?.servers?.firstOrNull { it.isSelected }?.also {
        selectServer.value = it
    }
    // With no selected server the speed host becomes an empty string.
    TestSpeedUtil.testSpeedHost = selectServer.value?.speed_ip ?: ""
    // The host list is replaced only when speed_ips is non-null, so an earlier list otherwise
    // stays in place.
    selectServer.value?.speed_ips?.also { TestSpeedUtil.testSpeedHosts = it }

    // An unknown id releases the start guard and ends with no failure event.
    game ?: run {
        isStartAcc = false
        return
    }
    //记录加速用户信息
    runCatching {
        // Building and sending the event inside runCatching means a serialization or reporting
        // error cannot stop the start.
        val map = mapOf(
            "game_name" to game.game_name,
            "game_id" to game.game_id,
            "area_name" to selectServer.value?.zh_name,
            "area_id" to selectServer.value?.id,
            "start_mode" to if (currentMode.value == 1) "电竞模式" else "普通模式"
        ).toJsonString()

        addBuriedPointEventV2("boost_start", map)
    }


    logD("selectServer : $selectServer")
    // Resets progress to 0 and step to 1, and starts the ticker before any network call.
    upDateAccProgress()
    // Releases the guard before accFail so that a retry is possible.
    val s = selectServer.value ?: run {
        isStartAcc = false
        accFail(game, "没有区服")
        return
    }

    // Floors on the 0–1000 scale: 100 here, then 300 after the node list and 600 after probing.
    // The ticker keeps moving between these floors.
    setCurrentAccProgress(100f)

    MainScope().launch {
        runCatching {

            // Must finish first, because the node_priority read on the next line comes from the
            // detail that this call stores.
            getGameInfo(id, s)

            // Only a node_priority of exactly 0 starts with SOCKS5. A missing detail gives null,
            // which is not 0, so OpenVPN is tried first.
            var useSocks5 = accGameDetail?.game_info?.node_priority == 0
            logD("useSocks5  $useSocks5")

            // Returns null on any request error, so the check below covers both a failed request
            // and an empty list.
            var nodes = getNodes(s.id, game.game_id)

            // The guard is released here whether or not nodes came back. From this point a new
            // startAcc may overlap this run.
            isStartAcc = false

            // A non-null response whose nodes field is null passes this check. Probing then
            // records nothing, and the run fails at the empty-IP check.
            if (nodes == null || nodes.nodes?.isEmpty() == true) {
                accFail(game, "接口没有获取到节点信息")
                return@launch
            }

            currentStep = 2


            setCurrentAccProgress(300f)

            //ping 节点
            kotlin.runCatching {
                getAllNodeDelay(nodes, accGameDetail?.game_info?.home_type)
            }


            setCurrentAccProgress(600f)

            //选最快
            var ip = withContext(Dispatchers.IO) { chooseFastestNode(useSocks5) }


            // If the first transport has no measured nodes, the other transport is tried. For
            // example, with only "open" nodes a SOCKS5-first game switches to OpenVPN.
            if (ip.isEmpty()) {
                useSocks5 = !useSocks5
                ip = withContext(Dispatchers.IO) { chooseFastestNode(useSocks5) }
            }

            if (ip.isEmpty()) {
                accFail(game, "没有选到节点")
                return@launch
            }

            // Maps the chosen IP back to its NodeInfo. If two nodes share an IP, the first one in
            // the list wins.
            val node2 = nodes.nodes?.firstOrNull { it.ip == ip }
            node2?.also { node = it }
            logD("node : $node")

            if (node == null) {
                accFail(game, "没有获取到加速节点")
                return@launch
            }

            // Records the chosen node IP in UserInfo.nodeIp before the credential request is made.
            UserInfo.nodeIp = ip

            // Returns as soon as the first request is launched. Success or failure arrives later
            // through the two callbacks.
            getSocks5Info(
                node!!, game, useSocks5,
                StartAccSocksCallback(Ref.BooleanRef().apply { element = useSocks5 }, Ref.ObjectRef<String>().apply { element = ip }, game),
                AccFailCallback(game)
            )
        }.onFailure {
            // Any exception thrown in the block lands here. If no node was chosen, the node string
            // reads "null null".
            accFail(game, "加速失败 ：${it.message}", "${node?.name} ${node?.ip}")
        }
    }

}

internal fun accFail(gameData: ServerData?, reason: String, nodeStr: String = "") {
    // The two analytics reports run in separate runCatching blocks, so one failing reporter cannot
    // block the other or the state change at the end.
    runCatching {
        addBuriedPointEventV2(
            "boost_result",
            mapOf(
                "isSuccess" to false,
                "error" to reason,
                "game_name" to gameData?.game_name.toString(),
                "game_id" to gameData?.game_id.toString(),
                "node_name" to node?.name + " " + node?.ip,
                "node_id" to node?.id.toString(),
            ).toJsonString()
        )
    }

    runCatching {
        val map = mapOf(
            "mode" to UserInfo.accMode,
            "gameid" to gameData?.game_id.toString(),
            "gameName" to gameData?.game_name.toString(),
            "gametype" to gameData?.game_type.toString(),
            "gameserver" to selectServer.value?.zh_name.toString(),
            "localnode" to nodeStr,
            "result" to "2",
            "errorcode" to reason
        )
        addSensorsEventV2("APPAcc_Process", map)
    }
    // The state is set last, after both reports, so observers see Fail only once the reports have
    // been attempted.
    accState.value = AccState.Fail
    accStopped = true
}

/**
 * Every failure is swallowed. accGameDetail is cleared first, so a request error or exception
 * leaves it empty and does not touch the stored game.
 */
private suspend fun getGameInfo(id: Int, selectServer: ServerData.Server) {
    accGameDetail = null
    val gameInfo = try {
        UserRepository().getGameDetail(id)
    } catch (e: Exception) {
        return
    }

    try {
        gameInfo ?: return
        if (gameInfo is AAAResult.Success) {
            val data = gameInfo.data
            accGameDetail = data
            val visit =
                if (data == null || data.visit_ctl_item.isNullOrEmpty())
                    ""
                else VisitControlData(
                    0,
                    "success",
                    VisitControlData.Datas(id, data.visit_ctl_item!!)
                ).toJsonString()

            // When the detail lacks the fields, domain_confuse falls back to 10 and home_type
            // falls back to 2.
            Client.setAccConfig(
                currentMode.value == 1,
                data?.game_info?.domain_confuse ?: 10,
                visit,
                "",
                "3A游戏加速器",
                data?.game_info?.home_type ?: 2, 0, 0, 0, 2000, false, false
            )

            logD("gameInfo :$gameInfo")
            if (data?.game_info?.home_type == 1) isFake = true

            val game = gameAccListDao()?.getGameById(id)
            // Copies the local isSelected flag onto the fresh server with the same id. Storing the
            // server's list would otherwise overwrite the user's choice.
            data?.game_info?.servers?.forEach { server ->
                if (server.id == selectServer.id) {
                    server.isSelected = selectServer.isSelected
                }
            }
            // Replaces the stored server list with the one from the detail response. A missing
            // list stores null.
            game?.servers = data?.game_info?.servers
            game?.also { gameAccListDao()?.update(it) }

        } else if (gameInfo is AAAResult.Error) {
            gameInfo.exception.message
        }
    } catch (e: Exception) {
        // failures while applying the game detail are ignored
    }


}

/**
 * Only ever raises the value. With currentProgress at 250, a call with 100 changes nothing and a
 * call with 300 sets it to 300.
 */
fun setCurrentAccProgress(progress: Float) {
    if (currentProgress < progress) {
        currentProgress = progress
    }
}

/**
 * On the 0–1000 scale. The dialog's Loading progress is shown as a fraction between 0 and 1.
 */
var currentProgress = 0.0f
/**
 * Holds the collector job from the most recent upDateAccProgress call.
 */
var updateJob: Job? = null
/**
 * Only the value 3 changes the ticker's behaviour. It lets progress move beyond 900.
 */
var currentStep = 1

/**
 * Probes every node in parallel on IO. Each node gets five UDP sends spaced 500 ms apart on one
 * socket with a 1 s receive timeout, and the replies that arrive are averaged. The average goes
 * into the transport map or maps that the node supports, and the server-reported delay is stored
 * separately.
 */
private suspend fun getAllNodeDelay(selectServer: NodesData?, homeType: Int?) {
    // The maps are cleared each run so that measurements from an earlier game cannot be chosen.
    socks5Part1DelayList.clear()
    openPart1DelayList.clear()
    nodePart2DelayList.clear()
    val deferredList = ArrayList<Deferred<Unit>>()
    selectServer?.nodes?.forEach {
        val deferred = MainScope().async(Dispatchers.IO) {
            val delayList = ArrayList<Long>()
            val deferredList2 = ArrayList<Deferred<*>>()

            // 创建 DatagramSocket
            val socket = DatagramSocket()
            // 设置超时时间
            socket.soTimeout = 1000
            // 要发送的数据
            val data = "1"
            val byteArray = data.toByteArray()
            // 要发送到的目标主机的地址和端口号
            val address = InetAddress.getByName(it.ip)
            val port = 8000
            // 创建 DatagramPacket 对象
            val packet =
                DatagramPacket(data.toByteArray(), byteArray.size, address, port)

            // Five probes are launched at 0, 500, 1000, 1500 and 2000 ms.
            for (index in 0..4) {
                val deferred2 =
                    MainScope().async(Dispatchers.IO) {
                        // one UDP round trip, recorded in milliseconds
                        try {
                            val start = System.currentTimeMillis()
                            socket.send(packet)
                            // The receive buffer is as long as the sent packet, so a longer reply
                            // is cut to that length.
                            val response = DatagramPacket(ByteArray(packet.length), packet.length)
                            socket.receive(response)
                            delayList.add(System.currentTimeMillis() - start)
                        } catch (e: Exception) {
                            logD("udp ${it.ip} error : ${e.message}")
                        }
                    }

                deferredList2.add(deferred2)
                delay(500)
            }

            // The socket is closed once the fifth probe has been launched and the last 500 ms wait
            // has ended.
            socket.close()

            for (deferred2 in deferredList2) {
                deferred2.await()
            }

            // With no replies the node gets Long.MAX_VALUE, so it ranks last. Replies of 40, 60
            // and 80 give 60.
            val average = if (delayList.isEmpty()) Long.MAX_VALUE else delayList.toList().average().toLong()
            // The node's server-reported delay, or 2000 when the node has none.
            val tempDelay = it.delay?.toLong() ?: 2000L


            logD("average ip:${it.host_name} udp-delay : $average  delay:$tempDelay")

            // Node tasks run at the same time on IO threads, so all writes to the shared maps
            // happen under one lock.
            synchronized(nodePart2DelayList) {
            // A home_type of 1 stores 0, which later makes nodePing 0 for that node.
            nodePart2DelayList[it.ip.toString()] = if (homeType == 1) 0 else tempDelay

            // A mode starting with "all" puts the node in both transport maps. A null or
            // unrecognised mode puts it in neither, though its server delay is still stored.
            if (it.mobile_accel_mode?.startsWith("open") == true || it.mobile_accel_mode?.startsWith(
                    "all"
                ) == true
            ) {
                openPart1DelayList[it.ip.toString()] = average
            }
            if (it.mobile_accel_mode?.startsWith("socks") == true || it.mobile_accel_mode?.startsWith(
                    "all"
                ) == true
            ) {
                socks5Part1DelayList[it.ip.toString()] = average
            }
            }
        }

        deferredList.add(deferred)
    }

    // Waits for every node before returning, so chooseFastestNode sees complete maps.
    for (deferred in deferredList) {
        deferred.await()
    }

    logD("average socks5Part1DelayList : $socks5Part1DelayList")
    logD("average openPart1DelayList : $openPart1DelayList")
}

/**
 * Returns the first NodesData of the list. Returns null on an exception, an Error result or an
 * empty list.
 */
private suspend fun getNodes(id: Int, gameId: Int): NodesData? {
    var nodesData: NodesData? = null
    val nodes = try {
        UserRepository().getNodes(id, gameId)
    } catch (e: Exception) {
        return nodesData
    }

    try {
        if (nodes is AAAResult.Success) {
            (nodes.data as List<NodesData>?)?.also {
                logD("getnodes : $it")
                if (it.isNotEmpty()) nodesData = it[0]
            }
        } else if (nodes is AAAResult.Error) {
            // An Error result is reported as an event and getNodes still returns null.
            addBuriedPointEvent("boost_result", "获取节点错误 ：${nodes.exception.message}")
        }
    } catch (e: Exception) {
        // keep whatever was read before the failure
    }
    return nodesData
}

/**
 * Resets progress and starts collecting the ticker in GlobalScope. Each call starts another
 * collector, and the flow never completes on its own.
 */
fun upDateAccProgress() {
    currentProgress = 0f
    currentStep = 1
    logD("upDateAccProgress")
    updateJob = GlobalScope.launch {
        updateProgressFlow.collect(UpdateAccProgressCollector)
    }
}

// ticks every 20 ms; the last stretch only advances once step 3 is reached
private val updateProgressFlow: Flow<Boolean> = flow {
    // From 0, steps of 3 take 300 ticks, about 6 s, to reach 900. From 903 with step 3 set, steps
    // of 1.5 need about 65 more ticks, about 1.3 s, to pass 1000. After that nothing is emitted,
    // but the loop keeps running.
    while (true) {
        delay(20)
        if (currentProgress in (0f..900f)) {
            currentProgress += 3
            emit(true)
        } else if (currentProgress in (901f..1000f)) {
            if (currentStep == 3) {
                currentProgress += 1.5f
                emit(true)
            }
        }
    }
}

/**
 * Average UDP round trip per IP, in milliseconds, for nodes whose mode allows SOCKS5.
 * Long.MAX_VALUE means no reply arrived.
 */
private val socks5Part1DelayList = mutableMapOf<String, Long>()
/**
 * The same kind of average for nodes whose mode allows OpenVPN.
 */
private val openPart1DelayList = mutableMapOf<String, Long>()

/**
 * Server-reported delay per IP, used only to set nodePing once an IP is chosen.
 */
private val nodePart2DelayList = mutableMapOf<String, Long>()

/**
 * Returns an empty string when the transport's map is empty. Otherwise the IPs are ranked by
 * average delay and those in nodeTempList are dropped. For SOCKS5, a TCP connect is tried on each
 * remaining IP in order. Example: with SOCKS5 times A 40, B 25 and C MAX, and B excluded, the
 * ranking is A then C. If A refuses and C connects, C is returned.
 */
private fun chooseFastestNode(useSocks5: Boolean): String {
    if ((useSocks5 && socks5Part1DelayList.entries.size == 0) ||
        (!useSocks5 && openPart1DelayList.entries.size == 0)
    ) {
        return ""
    }

    var results = if (!useSocks5) {
        val toPair1 = openPart1DelayList.entries.sortedBy { it.value }
        // toMap keeps the sorted insertion order, so keys.first() is the lowest average.
        val collect = toPair1.map { Pair(it.key, it.value) }.toMap()
        collect.filterNot { nodeTempList.contains(it.key) }
    } else {
        val toPair1 = socks5Part1DelayList.entries.sortedBy { it.value }
        val collect = toPair1.map { Pair(it.key, it.value) }.toMap()
        collect.filterNot { nodeTempList.contains(it.key) }
    }

    // When every IP is excluded, one is chosen at random from the whole map.
    var ip: String = if (results.isNotEmpty()) results.keys.first()
    else {
        if (useSocks5)
            socks5Part1DelayList.entries.sortedBy { it.value }.random().key
        else openPart1DelayList.entries.sortedBy { it.value }.random().key
    }

    // If no candidate connects, ip stays at the lowest-ranked entry chosen above.
    if (results.isNotEmpty() && useSocks5) {
        for ((key) in results) {
            try {
                // The constructor blocks until the connection is made or fails. The caller runs
                // this on Dispatchers.IO.
                Socket(key, 2082).use {
                    logD("socket connected")
                    ip = key
                }
                break
            } catch (e: Exception) {
                logD("socket connect error : ${e.message}")
            }
        }
    }

    val delay = nodePart2DelayList[ip]

    // Uses the absolute server delay, or 40 when the IP has no entry.
    TestSpeedUtil.nodePing = delay?.let { abs(it).toInt() } ?: 40

    logD("sortResult ip $ip nodePing ${TestSpeedUtil.nodePing}")

    return ip
}

/**
 * Builds the credential request for the chosen node and starts the chain of up to three endpoints.
 */
private suspend fun getSocks5Info(
    node: NodesData.NodeInfo,
    selectedAPP: ServerData,
    useSocks5:Boolean=true,
    onSuccess: suspend CoroutineScope.(String, String) -> Unit,
    onFailed: (String) -> Unit
) {
    val socks5ReqData = Socks5ReqData(
        id = node.id,
        ip = node.ip,
        name = node.name,
        hostName = node.host_name,
    ).apply {
        game_id = selectedAPP.game_id
        game_name = selectedAPP.game_name
        // Defaults to 1000. It is then overwritten by the id of each selected server, so the last
        // selected one wins.
        serverId = 1000
        selectedAPP.servers?.forEach { if (it.isSelected) serverId = it.id }
        // 1 for SOCKS5, 3 for OpenVPN.
        accelType = if(!useSocks5) 3 else 1
    }
    // Signed only after every other field is set.
    socks5ReqData.sign = getSign(socks5ReqData)
    // Each later endpoint is passed as the failure handler of the one before. An exception in
    // request 1 starts request 2, and one in request 2 starts request 3. Only request 3 calls the
    // caller's onFailed.
    requestDbApi1(socks5ReqData, onSuccess) {
        requestDbApi2(socks5ReqData, onSuccess) {
            requestDbApi3(socks5ReqData, onSuccess, onFailed)
        }
    }

}

private suspend fun requestDbApi1(
    socks5ReqData: Socks5ReqData,
    onSuccess: suspend CoroutineScope.(String, String) -> Unit,
    onFailed: (String) -> Unit
) {
    // Launches and returns at once, so this suspend function does not wait for the response.
    MainScope().launch {
        try {
            val response = UserRepository().getSocks5Info1(socks5ReqData)

            // A null response runs neither callback.
            response?.checkResultCS(requestDbApi1Failed(onFailed), requestDbApi1Success(onSuccess))

        } catch (e: Exception) {
            // A null message is passed on as the string "null".
            onFailed(e.message.toString())
        }
    }
}

private fun requestDbApi2(
    socks5ReqData: Socks5ReqData,
    onSuccess: suspend CoroutineScope.(String, String) -> Unit,
    onFailed: (String) -> Unit
) {
    MainScope().launch {
        try {
            val response = UserRepository().getSocks5Info2(socks5ReqData)
            response?.checkResultCS(requestDbApi2Failed(onFailed), requestDbApi2Success(onSuccess))
        } catch (e: Exception) {
            onFailed(e.message.toString())
        }
    }
}

internal fun requestDbApi3(
    socks5ReqData: Socks5ReqData,
    onSuccess: suspend CoroutineScope.(String, String) -> Unit,
    onFailed: (String) -> Unit
) {
    MainScope().launch {
        try {
            val response = UserRepository().getSocks5Info3(socks5ReqData)
            response?.checkResultCS(requestDbApi3Failed(onFailed), Db3SocksCallback(onSuccess))
        } catch (e: Exception) {
            onFailed(e.message.toString())
        }
    }
}

/**
 * Reset to 0 at each startOpenvpnService call.
 */
internal var openRetryTimes = 0

internal fun startOpenvpnService(
    ip: String, name: String, pass: String, pk: String, gameId: Int
) {
    openRetryTimes = 0

    // Connected sets Success, stopped and a second reconnect set Fail, and the timer feeds accTime.
    val callback: (OpenVpnClient.StatusCallback?) -> Unit = {
        it?.onConnected = OpenvpnConnectedCallback(ip)
        it?.onConnecting = OpenvpnConnectingCallback(ip)
        it?.onStopped = OpenvpnStoppedCallback(ip)
        it?.reConnecting = OpenvpnReconnectingCallback(ip)
        it?.onTimeChange = OpenvpnTimeCallback
    }


    GlobalScope.launch {
        // The set removes duplicates when an extra package equals the game's package.
        val packageList = hashSetOf(
            pk,
            "com.android.systemui",
            "com.android.networkstack.inprocess",
            "com.google.android.gms",
            "com.google.android.gsf"
        )
        plusPackageList?.also {
            for (pkg in it) {
                // toInt throws for a non-numeric gameId. This happens before the try, so it is not
                // caught there.
                if (pkg.gameId.toInt() == gameId) {
                    packageList.add(pkg.packageName)
                }
            }
        }
        //开启vpn
        try {
            // On an exception the session is marked failed and speed pinging stops.
            OpenVpnClient.startOpenVpn(packageList, ip, name, pass, callback)
        } catch (e: Exception) {
            logD("open error :${e.message}")
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
        }
    }
}

internal fun startVpnService(
    ip: String, name: String, pass: String, pk: String, gameId: Int, isFake: Boolean,
    is_speed_gp: Boolean = true
) {
    GlobalScope.launch {
        try {
            // Packages are passed as a single string separated by newlines.
            var packageList = pk
            plusPackageList?.also {
                for (pkg in it) {
                    if (pkg.gameId.toInt() == gameId) packageList += "\n${pkg.packageName}"
                }
            }
            // Adds the Play Store package unless is_speed_gp is false.
            if (is_speed_gp) packageList += "\ncom.android.vending"
            //开启vpn (ports: the library's defaults, which follow the domainConfuse set in getGameInfo)
            Client.startService(ip, name, pass, packageList, isFake = isFake)

            // Gives the started service 100 ms before binding the status callback, which receives
            // the same credentials.
            delay(100)
            Client.bindService(VpnStatusCallbackAction(ip, name, pass))
        } catch (e: Exception) {
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
        }
    }

}

/**
 * Stops both VPN clients whichever one is active. Observers see Fail for 200 ms and then Init, so
 * an open dialog briefly shows the failure layout.
 */
suspend fun stopVpnService() {
    accState.value = AccState.Fail
    Client.stopService()
    OpenVpnClient.stopVpn()
    accStopped = false
    accGameId.value = 0
    delay(200)
    accState.value = AccState.Init
    closeAccNotification()
    TestSpeedUtil.stopPing()
}

fun startAccAndShowDialog(id: Int) {
    logD("startAccAndShowDialog")
    chooseServerGameId.value = id
    // Resets accState to Init before startAcc, so a failure inside startAcc stays shown. The
    // ticker writes Loading on its next 20 ms tick.
    showStartAccDialog()
    // A non-null intent means the user has not yet granted VPN consent. The consent screen is
    // launched instead of starting, and nothing happens when reqVpnService is null.
    if (VpnService.prepare(App.CONTEXT) != null) {
        MainActivity.reqVpnService?.launch(VpnService.prepare(App.CONTEXT))
    } else {
        startAcc(id)
    }
}

/**
 * Stores the game for the chooser and opens the bottom sheet in ChooseService mode.
 */
fun showChooseService(data: ServerData) {
    chooseServerGameId.value = data.game_id
    chooseServerGameData.value = data
    bottomSheetType.value = BottomSheetType.ChooseService
    bsShow.value = true
}

/**
 * Treats pk as a comma-separated list and returns true if any one of its packages is installed.
 * For example, "a,b" with only b installed gives true.
 */
fun checkHasGameLocal(pk: String): Boolean {
    val packageList = pk.split(",")
    val localPackageList = MainActivity.allLocalPackages
    return if (packageList.size > 1) {
        val filter = localPackageList.filter { packageList.contains(it.packageName) }
        filter.size >= 1
    } else localPackageList.any { pk == it.packageName }
}

/**
 * Clears the chooser data so that the sheet shows the start view.
 */
private fun showStartAccDialog() {
    accState.value = AccState.Init
    chooseServerGameData.value = null
    bottomSheetType.value = BottomSheetType.StartAcc
    bsShow.value = true
}

/**
 * The download or install runs only after the name-auth check allows it. Code 0 always allows it.
 * Code 1001 allows it while msg is above 0, and otherwise shows the time-tips dialog. Code 1002
 * shows the auth dialog and stores the same action to run later. Other codes do nothing.
 */
suspend fun accListClickUpdate(
    downLoadInfo: DownLoadGameInfo?, item: ServerData, viewModel: AccViewModel
) {

    viewModel.nameAuthCheck { code, msg ->
        logD("code : $code")
        logD("downLoadInfo : $downLoadInfo")
        when (code) {
            0 -> {
                if (downLoadInfo != null) {
                    downloadClick(downLoadInfo, item)
                } else {
                    downLoadGame(item)
                }
            }
            1001 -> {
                if (msg > 0) {
                    if (downLoadInfo != null) {
                        downloadClick(downLoadInfo, item)
                    } else {
                        downLoadGame(item)
                    }
                } else {
                    AccViewModel.showNameAuthTimeTipsDialog.value = true
                }
            }
            1002 -> {
                AccViewModel.showNameAuthDialog.value = true
                AccViewModel.nameAuthLaterAction = {
                    if (downLoadInfo != null) {
                        downloadClick(downLoadInfo, item)
                    } else {
                        downLoadGame(item)
                    }
                }
            }
        }
    }



}

/**
 * Routes on the stored download state. -1 starts a download, 22 cancels it, 33 and 66 install, and
 * 44 and 77 download again. Any other state does nothing.
 */
internal fun downloadClick(downLoadInfo: DownLoadGameInfo, item: ServerData) {
    when (downLoadInfo.downLoadState) {
        -1 -> downLoadGame(item)
        //正在下载
        22 -> {
            try {
                // Every in-flight call with this game's id is cancelled, and the cancelled state
                // is saved for each match.
                DownloadGame.callList.forEach {
                    if (it.id == item.game_id) {
                        it.call.cancel()
                        downLoadInfo.downLoadState = GAME_DOWNLOAD_CANCEL //取消下载
                        downLoadInfoDao()?.update(downLoadInfo)
                    }
                }
            } catch (e: Exception) {
                e.message?.also { logD(it) }
            }
        }
        //下载成功 但是没有安装
        33 -> DownloadGameUtil.installApp(downLoadInfo)
        44 -> DownloadGameUtil.reDownLoadGame(item.game_id)
        66 -> {
            DownloadGameUtil.installApp(downLoadInfo)
        }
        //取消下载 重新下载
        77 -> DownloadGameUtil.reDownLoadGame(item.game_id)
    }

}

@Composable
fun StartAccDialogView(gameId: MutableState<Int>) {
    val controller = LocalNavController.current
    var gameData = gameAccListDao()?.getGameById(gameId.value)
    val coroutineScope = rememberCoroutineScope()
    val current = LocalSoftwareKeyboardController.current
    val value = accState.collectAsState().value

    when (value) {
        is AccState.Init -> {
            gameData = gameAccListDao()?.getGameById(gameId.value)
            gameData?.servers?.firstOrNull { it.isSelected }?.also {
                selectServer.value = it
            }
        }
        is AccState.Loading -> {
            current?.hide()
        }
        is AccState.Success -> {
            accGameId.value = gameData?.game_id ?: 0
            controller.navigate("accelerate") { launchSingleTop = true }
            coroutineScope.launch {
                delay(20)
                gameData?.lastAcTime = System.currentTimeMillis()
                gameData?.also { gameAccListDao()?.update(it) }
                bs.hide()
            }
        }
        else -> {}
    }


    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .height(300.dp)
            .fillMaxWidth()
            .background(
                Colors.mainBackground,
                RoundedCornerShape(topStart = 50f, topEnd = 50f)
            )
            .padding(top = 14.dp, bottom = 24.dp)
            .padding(horizontal = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // Only Fail shows the close icon and the error message. Every other state shows the game
        // row and the progress bar.
        if (value is AccState.Fail) {
            Image(
                painter = painterResource(id = R.mipmap.ic_bottom_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(16.dp)
                    .align(
                        Alignment.End
                    ).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        coroutineScope.launch { bs.hide() }
                    }
            )

            AsyncImage(
                model = R.mipmap.ic_acc_error,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 26.dp, bottom = 20.dp)
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
            )

            Text(
                text = "加速失败请检查网络后重新加速",
                style = TextStyle(
                    color = Colors.textGreen,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        } else {
            Spacer(modifier = Modifier.height(34.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                gameData?.let { gameIconView(it, Modifier.size(60.dp)) }

                Column(
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = gameData?.game_name ?: "", style = TextStyle(
                            color = Colors.text_F1F3FF,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Text(
                        text = (if (currentMode.value == 0) "基础模式" else "高级模式") + "  | ${selectServer.value?.zh_name}",
                        style = TextStyle(
                            color = Colors.text_F1F3FF,
                            fontSize = 12.sp,
                        )
                    )
                }
            }



            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(top = 72.dp)
                    .width(320.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(50.dp))
            ) {

                // Loading carries a fraction from 0 to 1. For example, 0.42 fills 42% of the bar
                // and is shown as "42%". Success shows "100%" over an empty bar.
                LinearProgressIndicator(
                    progress = if (value is AccState.Loading) value.progress else 0f,
                    modifier = Modifier
                        .width(320.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(50.dp)),
                    color = Colors.textGreen,
                    backgroundColor = Color(0xFF424C6D),
                )

                val text = when (value) {
                    is AccState.Loading -> {
                        "${(value.progress * 100).toInt()}%"
                    }
                    is AccState.Success -> {
                        logD("  is AccViewModel.AccState.Success")
                        "100%"
                    }
                    else -> "0%"
                }
                Text(
                    text = text, modifier = Modifier, style = TextStyle(
                        color = Colors.text_F1F3FF,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}

internal fun addTimeBp(time: Int) {}

internal fun handleNode(ip: String) {}
