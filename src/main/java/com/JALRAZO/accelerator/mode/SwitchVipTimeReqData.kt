package com.JALRAZO.accelerator.mode

/**开关vip时间*/
data class SwitchVipTimeReqData(
    val switch_state: Int
)
