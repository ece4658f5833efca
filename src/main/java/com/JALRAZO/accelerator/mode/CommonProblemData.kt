/*
 * Gson maps the count and list JSON keys into nullable fields, giving a count and a list of
 * Problem entries.
 */
package com.JALRAZO.accelerator.mode

import com.google.gson.annotations.SerializedName

data class CommonProblemData(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("list")
    val list: List<Problem>?
) {
    /**
     * Every parameter has a default, so Problem() needs no arguments and yields an empty article,
     * an empty title and id 1.
     */
    data class Problem(
        val article: String? = "",
        @SerializedName("id")
        val id: Int? = 1,
        @SerializedName("title")
        val title: String? = ""
    )
}
