package com.JALRAZO.accelerator.mode

/**
 * Tool type codes spaced by ten; keep each new value distinct from these.
 */
object GameToolType {
    //账号获取
    val TOOL_ACCOUNT = 10

    //QQ 客服获取
    val TOOL_QQ = 20

    //内部网页
    val TOOL_INNER_WEB = 30

    //外部网页
    val TOOL_OUT_WEB = 40

}
