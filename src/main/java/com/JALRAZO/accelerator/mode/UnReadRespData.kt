package com.JALRAZO.accelerator.mode

/**
 * Both counts are nullable, so a missing count is null rather than zero.
 */
data class UnReadRespData(
    //office_num	官方通知数量	int32
    val office_num: Int?,
    //activity_num	活动数量	int32
    val activity_num: Int?
)
