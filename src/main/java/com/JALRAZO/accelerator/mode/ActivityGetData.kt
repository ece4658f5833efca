/*
 * Response model wrapping a nullable list of Data records, each describing one activity entry.
 */
package com.JALRAZO.accelerator.mode

data class ActivityGetData(

    val list: List<Data>?

) {
    /**
     * Every field is nullable with a default: empty strings, 0, or 1 for act_state. skip_type and
     * act_state are var, so they can change after creation.
     */
    data class Data(
        val android_version: String? = "",
        val begin_time: String? = "",
        val channel: String? = "",
        val create_date: String? = "",
        val end_time: String? = "",
        val id: Int? = 0,
        val color:  String? ="",
        val img: String? = "",
        val io_version: String? = "",
        val link_app: String? = "",
        val link_html: String? = "",
        val is_login: Int? = 0,
        val os: String? = "",
        val remark: String? = "",
        val status: Int? = 0,
        val title: String? = "",
        val type: Int? = 0,
        val share_type: Int? = 0,
        val user_grade: String? = "",
        val show_num: Int? = 0,
        var skip_type: Int? = 0,
        var act_state: Int? = 1,
    )

}
