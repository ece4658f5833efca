/*
 * Runs a repeating latency probe and turns each sample into a displayed before/after delay pair,
 * running averages and a JSON log kept in UserInfo. The ping flow pings a test host, measures a
 * first-hop delay, pings the node over UDP, emits the result and then waits five seconds.
 * startPing resets the counters, cancels any earlier job and collects that flow in GlobalScope.
 * Each collected sample is appended to UserInfo.testSpeedString, written to pingStr and folded
 * into the averages by setAveragePing. stopPing cancels the collecting job.
 */
package com.JALRAZO.accelerator.util

import androidx.compose.runtime.mutableStateOf
import com.JALRAZO.accelerator.mode.NodesData
import com.JALRAZO.accelerator.mode.TestSpeedUploadData
import com.JALRAZO.accelerator.user.UserInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object TestSpeedUtil {

    var nodeDetail: NodesData.NodeInfo? = null
    var testSpeedHost: String = ""
    var testSpeedHosts: List<String> = listOf()
    var area_id: Int? = null
    /**
     * Holds the latest (delay, delayUpdata) pair as Compose state, so composables that read it
     * recompose on every sample.
     */
    val pingStr = mutableStateOf(Pair(0, 0))

    var job: Job? = null


    var nodeInfo = NodeInfo()

    val averagePing get() = averageDelay
    val avgSpeedUp get() = averageUp.toInt()
    data class NodeInfo(
        var nodeName: String? = "",
        var nodeIp: String? = "",
        var gameName: String? = "",
        var speedMode: String? = "",
    )

    var delayPart2: Int? = -1
    /**
     * The setter replaces any value above 2000 with 40: 2500 is stored as 40, while 2000 is kept.
     */
    var nodePing: Int = 40
        set(value) {
            field = if (value > 2000) 40 else value
        }

    /**
     * These running sums and counts are zeroed by startPing and fed only by setAveragePing.
     */
    private var totlaDelay = 0//总延迟
    private var totlaUp = 0.0f
    internal var testSpeedIndex = 0//测速host下标
    internal var pingUpload = 0
    private var pingCount = 0//总数
    private var averageDelay: Int = 0//平均延迟
    private var averageUp = 0f
    val averageUpStr get() = "${averageUp.toInt()}%"
    fun getAverageDelay() = "${averageDelay}ms"

    var ttl1Delay = "0"


    /**
     * The getter builds a new cold flow on each access, and each collect starts its own endless
     * loop. The loop ends only when the collecting job is cancelled, which takes effect at the
     * delay call.
     */
    private val ping: Flow<PingData>
        get() = flow {
            while (true) {
                // This wraps the host index back to zero after the last host, and also when the
                // list has shrunk since the last pass.
                if (testSpeedIndex >= testSpeedHosts.size)
                    testSpeedIndex = 0

                val beforePing: String
                if (testSpeedHosts.isEmpty()) {
                    beforePing = NetWorkUtils.ping(testSpeedHost).time
                } else {
                    beforePing = NetWorkUtils.ping(testSpeedHosts[testSpeedIndex]).time
                }
                // A "999 ms" result moves to the next host for the following cycle; the current
                // sample is still emitted.
                if (beforePing == "999 ms") {
                    testSpeedIndex += 1
                }
                if (!NetworkUtils.isWifiConnected()) // 移动网络
                {
                    ttl1Delay = NetWorkUtils.pingTtl1("www.baidu.com").toString()
                } else  //wifi
                {
                    val gateway = NetworkUtils.getGatewayByWifi()//获取网关
                    val pingTtl1 = NetWorkUtils.ping(gateway).time
                    // Keeps only the integer part: "12.3 ms" becomes "12" and "12 ms" becomes
                    // "12".
                    if (pingTtl1.contains("."))
                        ttl1Delay = pingTtl1.split(".")[0]
                    else
                        ttl1Delay = pingTtl1.split(" ")[0]

                }
                val delay = NetWorkUtils.pingUdp(UserInfo.nodeIp)
                emit(PingData(beforePing, delay))
                delay(5000)
                // This runs after the five-second wait, so it counts completed cycles.
                pingUpload++
            }
        }

    data class PingData(val beforePing: String, val nodePing: String)

    fun startPing(isFake: Boolean) {
        /**
         * maxFake is drawn from 65..80, and delayBefore lies 30 to 20 below it. For example, 70
         * gives 40..50.
         */
        val maxFake = (65..80).random()
        pingCount = 0
        totlaDelay = 0
        totlaUp = 0.0f
        averageUp = 0.0f
        averageDelay = 0
        val delayBefore = (maxFake - 30..maxFake - 20).random()
        /**
         * The earlier job is cancelled first so that only one collector updates the shared
         * counters and pingStr.
         */
        job?.cancel("cancel", Throwable("cancel"))
        job = GlobalScope.launch {
            nodeDetail
            ping.collect {
                // Parses the number before the first space, so "35 ms" becomes 35.0.
                val realPing: Double = it.beforePing.split(" ").first().toDouble()
                val ping: Double = it.nodePing.split(" ").first().toDouble()

                if (!isFake) {
                    nodePing
                }


                // The first sample creates a new log entry list. Later samples parse the stored
                // JSON and append to it.
                if (UserInfo.testSpeedString.isEmpty()) {
                    val nodeName = nodeInfo.nodeName.toString()
                    val nodeIp = nodeInfo.nodeIp.toString()
                    val speedMode = nodeInfo.speedMode.toString()
                    val gameName = nodeInfo.gameName.toString()

                    val data = TestSpeedUploadData(
                        node_name = nodeName,
                        node_ip = nodeIp,
                        game_name = gameName,
                        net_mode = speedMode,
                        test_speed_result = mutableListOf(
                            TestSpeedUploadData.TestSpeedResult(
                                ping.toInt(),
                                delayPart2!!,
                                trace_route = ttl1Delay.toInt()
                            )
                        )
                    )
                    UserInfo.testSpeedString = data.toJsonString()
                } else {
                    try {
                        val data = GsonUtils.fromJson(
                            UserInfo.testSpeedString,
                            TestSpeedUploadData::class.java
                        )
                        // A log holding more than 600 results is emptied before the append, so it
                        // restarts with one entry.
                        if (data.test_speed_result.size > 600)
                            data.test_speed_result = arrayListOf()
                        data.test_speed_result = data.test_speed_result.toMutableList().apply {
                            add(
                                TestSpeedUploadData.TestSpeedResult(
                                    ping.toInt(),
                                    delayPart2!!,
                                    trace_route = ttl1Delay.toInt()
                                )
                            )
                        }
                        UserInfo.testSpeedString = data.toJsonString()
                    } catch (e: Exception) {
                        // If the stored JSON cannot be parsed, the log is reset to empty, and the
                        // next sample starts a fresh one.
                        UserInfo.testSpeedString = ""
                    }
                }
                // This is true on every 12th completed cycle, about once a minute at five seconds
                // per cycle.
                if (pingUpload % 12 == 0) {
                    if (UserInfo.testSpeedString.isNotEmpty()) {
                        coroutineScope {
                            //测速数据不在此处上传
                        }
                    }
                }

                var delay: String
                var delayUpdata: String
                // A real ping of 1000 or more is shown as 999, and the averages are left
                // unchanged.
                if (realPing >= 1000) {
                    var localPing = ping.toInt() + nodePing
                    var localUpdata = if (realPing.toInt() < localPing) {
                        var r = (66..80).random() / 100.0
                        (realPing * r).toInt()
                    } else
                        localPing
                    delay = "999"
                    delayUpdata = localUpdata.toString()
                } else {
                    val realPingInt = realPing.toInt()
                    delay = realPingInt.toString()
                    var localPing = ping.toInt() + nodePing
                    // localPing is the node ping plus nodePing. For example, node 50 plus 40 gives
                    // 90. A real ping of 100 is not below 90, so 90 is used. A real ping of 60 is
                    // below 90, so the value becomes 60 scaled by 0.66–0.80, giving 42 at 0.70.
                    var localUpdata = if (realPingInt < localPing) {
                        var r = (66..80).random() / 100.0
                        (realPing * r).toInt()
                    } else
                        localPing
                    delayUpdata = localUpdata.toString()
                    // This is the percentage reduction: (100 - 90) / 100 * 100 = 10.
                    val up = ((realPing - localUpdata).toFloat() / realPing.toFloat()) * 100
                    val upStr = "${String.format("%.2f", up)}%"
                    setAveragePing(localUpdata, up)
                }

                // In fake mode, both shown values are replaced by random ones. The delay is drawn
                // from delayBefore..maxFake, and the after value is 70–90% of it.
                if (isFake) {
                    val fakePing = (delayBefore..maxFake).random().toDouble()
                    delay = fakePing.toInt().toString()
                    val localPing = (70..90).random()
                    val localUpdata = ((localPing / 100.0) * fakePing).toInt()
                    delayUpdata = localUpdata.toString()
                    val up = ((fakePing - localUpdata).toFloat() / fakePing.toFloat()) * 100
                    val upStr = "${String.format("%.2f", up)}%"
                    setAveragePing(localUpdata, up)
                }

                if (delay.isNotEmpty()
                    && delayUpdata.isNotEmpty()
                ) {
                    // Both strings hold integers at this point, so the pair is parsed directly.
                    pingStr.value = Pair(delay.toInt(), delayUpdata.toInt())
                }
            }
        }
    }

    fun stopPing() {
        // Cancels collection only. The averages keep their values until the next startPing.
        job?.cancel()
    }

    /**
     * The average delay uses integer division, so totals of 90 and 85 over two samples give 87.
     */
    private fun setAveragePing(pingAfter: Int, upAfter: Float) {
        pingCount += 1
        totlaDelay += pingAfter
        totlaUp += upAfter
        averageDelay = totlaDelay / pingCount
        averageUp = totlaUp / pingCount
    }
}
