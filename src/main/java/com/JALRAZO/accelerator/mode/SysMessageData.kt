/*
 * Gson-decoded message data made of a "count" value, a "list" of messages and a "sum_page" value,
 * each declared nullable so that missing keys can be held as null.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class SysMessageData(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("list")
    val list: List<Msg>?,
    @SerializedName("sum_page")
    val sumPage: Int?
) {
    /**
     * One message. Each key comes from its SerializedName, so type reads "notice_type".
     * banner_image has no annotation and is keyed by its own name. isRead is a var, so it can
     * change after decoding.
     */
    data class Msg(
        @SerializedName("context")
        val context: String? = null,
        @SerializedName("create_at")
        val createAt: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("img")
        val img: String? = null,
        @SerializedName("is_delete")
        val isDelete: Int? = null,
        @SerializedName("is_read")
        var isRead: Int? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("update_at")
        val updateAt: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("notice_type")
        val type: Int? = null,
        val banner_image:String,
    )
}
