/*
 * Holds a single nullable count, so an absent value is null rather than zero.
 */
package com.JALRAZO.accelerator.mode

data class UseTransballRespData(
    val remind_count: Int?
)
