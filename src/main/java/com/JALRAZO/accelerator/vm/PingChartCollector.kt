/*
 * Keeps two rolling 15-slot latency windows on the view model, before and after acceleration, and
 * updates them on each emitted pair. It also rescales the chart ceiling and publishes the latest
 * pair.
 */
package com.JALRAZO.accelerator.vm

import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.FlowCollector

class PingChartCollector(private val viewModel: AccViewModel) : FlowCollector<Pair<Int, Int>> {
    private var index = 0
    override suspend fun emit(pingPair: Pair<Int, Int>) {
        // Throws once the emission counter wraps negative past Int.MAX_VALUE.
        if (index++ < 0) {
            throw java.lang.ArithmeticException("Index overflow has happened")
        }
        // Shifts both windows left by one, so slot 14 takes the newest sample and the oldest drops
        // out.
        for (i in 0..14) {
            if (i <= 13) {
                viewModel.afterPingData2[i] = viewModel.afterPingData2[i + 1]
                viewModel.beforePingData2[i] = viewModel.beforePingData2[i + 1]
            } else {
                //加速前后延迟，超过 600 的按 600 记录
                viewModel.afterPingData2[i] = min(pingPair.second, 600)
                viewModel.beforePingData2[i] = min(pingPair.first, 600)
            }
        }
        val afterMax: Int = viewModel.afterPingData2.reduce { s, x -> max(s, x) }
        val beforeMax: Int = viewModel.beforePingData2.reduce { s, x -> max(s, x) }
        // The ceiling snaps to 300 or 600: a combined window peak of 450 gives 600, and a peak of
        // exactly 300 gives 300.
        viewModel.maxChartY = max(afterMax, beforeMax)
        //               超过 300 时图表上限取 600，否则取 300
        viewModel.maxChartY =
            (if (viewModel.maxChartY > 300) 600 else 300)
        viewModel.beforePing.value = pingPair.first
        viewModel.afterPing.value = pingPair.second
    }
}
