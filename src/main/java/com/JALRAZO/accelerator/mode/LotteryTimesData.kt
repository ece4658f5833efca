package com.JALRAZO.accelerator.mode

/**
 * Every field is non-null, so all four values must be present to construct it.
 */
data class LotteryTimesData(
    //抽奖次数
    val lottery_cnt:Int,
    //是否分享
    val is_share:Boolean,
    //是否签到
    val is_sign_in:Boolean,
    //是否游戏加速
    val is_speed:Boolean,
)
