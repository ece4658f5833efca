/*
 * Message record whose fields are all non-null with no defaults, so every value must be supplied.
 */
package com.JALRAZO.accelerator.mode

data class ActivityMsgData(
    val id: Int,
    val name: String,
    val skip_type: Int, // 推送类型
    val image: String,
    val image_type: Int,
    val link_html: String,
    val link_app: String,
    val is_read: Int,
    val context: String, // 消息内容
    val create_time: String,
    val is_login: Int,
)
