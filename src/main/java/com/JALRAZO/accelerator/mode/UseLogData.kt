/*
 * Immutable record of an add flag, integer time, description and creation-time string.
 */
package com.JALRAZO.accelerator.mode

data class UseLogData(
    val is_add: Boolean,
    val time: Int,
    val desc: String,
    val create_time: String
)
