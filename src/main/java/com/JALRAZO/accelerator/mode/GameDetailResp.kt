package com.JALRAZO.accelerator.mode

/**
 * 游戏-服务器返回的信息
 */
data class GameDetailResp(
    /**
     * 游戏信息
     */
    var game_info: ServerData? = null,
    /**
     * 游戏详情
     */
    val game_detail: GameDetails,

    /**
     * 游戏流量控制列表
     */
    val visit_ctl_item: List<VisitControlItems>,
    var activityList: List<ToolData>? = null,
    var toolData: List<ToolDataV2>? = null,

    )
{
    /**
     * 游戏详情数据
     */
    data class GameDetails(
        //游戏描述
        val game_desc: String,
        //游戏版本
        val version: String,
        //运营商
        val operator: String,
        //技术团队
        val developers: String,
        //游戏版权信息
        val company_name: String,
        //qq群信息
        val qq_group: String,
        //qq群加群链接
        val qq_group_key: String,
        //封面类型
        val cover_type: Int,
        //封面链接
        val cover_url: String,
        //游戏截图链接
        val pics: List<String>?
    )

    /**
     * One entry of GameDetailResp.visit_ctl_item, which carries a list of these per game. How data
     * and newdata are read depends on d_type, and v_type selects the protocol the entry covers.
     */
    data class VisitControlItems(
        //数据类型 1域名 2ip段
        val d_type: Int,
        //数据类型是域名 为域名，为ip端 则为ip地址
        val data: String,
        val port: Int,
        //只有数据类型是域名才有
        val newdata: String,
        //新端口
        val newport: Int,
        val all_game: Int,
        //协议 0：TCP, 1:UDP,
        val v_type: Int,
        //容器运行时生效 cp大于0并且v_type=0，默认不阻塞
        val cp: Int,
        val bt: String
    )
}
