/*
 * Carries startup settings: pairs of game ids and package names, an interval and feature switches.
 * Most of the switches have defaults, so callers may omit them. The var fields stay mutable after
 * the object is built.
 */
package com.JALRAZO.accelerator.mode

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing this class, so parsing by reflection still
 * finds its fields.
 */
@Keep
data class AppStartConfig(
    val packageList: List<Package>,
    val pushEnableShowInterval: Int,
    val startGameImmediately: Boolean,
    val useRealNameAuth: Boolean,
    val showWxPay: Boolean,
    val isOpenIncentiveAd: Boolean,
    // 是否加速时激励广告,true/false
    var isOpenIncentiveDialogAd:Boolean = false,

    // 进入首页授权跳转网页，true/false
    var openAuth: Boolean = false,

    // 商店开关默认关闭,true/false
    var goStore: Boolean = false,
    // 开场广告展示次数,默认3次
    var adShowTimes: Int = 3,
    // 默认关闭联运, true/false
    var showEdgTab:Boolean = false,

    // 是否是新联运开关， true/false, 默认false
    var isNewOpenConfig: Boolean = false,
    // 达量之后才进入隔离

    var needBeIsolatedBoosterMinTime:Int = 60,
    var needBeIsolatedBoosterTime:Int = 300,
    // 隔离节点时长
    var isolationNodeTime:Int = 10,
    // 激励视频的codeID
    var rewardAdId: String = "YOUR_REWARD_AD_ID",
    // 加速成功的激励开关
    var showRewardAd: Boolean = false
) {
    /**
     * Pairs a game id string with a package name.
     */
    data class Package(
        val gameId:String,
        val packageName: String
    )
}
