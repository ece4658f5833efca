/*
 * Nests a Context whose four strings match BuriedPointData's fields but have no defaults, and a
 * Public of eight strings, beside a type string.
 */
package com.dalvevan.didi.mode

data class BuriedPointReq(
    val context: Context,
    val `public`: Public,
    val type: String
) {
    data class Context(
        val action: String,
        val ex1: String,
        val ex2: String,
        val ex3: String
    )

    data class Public(
        val appver: String,
        val brand: String,
        val channel: String,
        val mid: String,
        val model: String,
        val os: String,
        val os_ver: String,
        val uid: String
    )
}
