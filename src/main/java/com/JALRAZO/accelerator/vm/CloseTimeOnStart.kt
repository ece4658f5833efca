package com.JALRAZO.accelerator.vm

import kotlinx.coroutines.flow.FlowCollector

// 倒计时开始时不做任何处理
internal suspend inline fun FlowCollector<String>.closeTimeOnStart() {}
