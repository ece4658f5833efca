package com.JALRAZO.accelerator.mode

/**
 * 获取列表参数
 * @param column_name 查询的主页栏目名称 ，非必填，默认 android
 * @param page 查询的游戏列表页 ,非必填 默认 1
 * @param page_size 分页大小 ，非必填，默认 50
 */
data class GameListReq( val column_name:String = "android",var page:Int = 1, var page_size:Int = 50)
