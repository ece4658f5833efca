/*
 * Wraps a single nullable pos, so readers must handle null.
 */
package com.JALRAZO.accelerator.mode

data class ChoujiangResultData(
    val pos: Int?
)
