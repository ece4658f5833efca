package com.JALRAZO.accelerator.mode

/**
 * 游戏列表 item 的数据
 */
data class  GameInfoData(
    /**
     * 游戏id
     */
    val game_id: Int,
    /**
     * 游戏名称
     */
    val game_name: String,
    /**
     * 游戏包名
     */
    val game_package: String,
    /**
     * 游戏图标
     */
    val game_icon: String,
    /**
     * 游戏类型
     */
    val game_type: Int,
    /**
     * 游戏机型
     */
    val home_type: Int,
    /**
     * 游戏状态
     */
    val game_status: Int,
    /**
     * 域名混淆
     */
    val domain_confuse: Int,
    /**
     * 上行流量
     */
    val up_stream: Int,
    /**
     * 下行流量
     */
    val down_stream: Int,
    /**
     * udp 包大小
     */
    val udp_size: Int,
    /**
     * 节点优先级
     */
    val node_priority: Int,

    /**
     * 服务器集合
     */
    val servers: MutableList<ServerData.Server>,

    /**
     * 游戏的版本更新信息
     */
    val game_version: GameVersion? = null,
)
