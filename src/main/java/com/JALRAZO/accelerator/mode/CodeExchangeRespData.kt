/*
 * Holds one nullable info string, so readers must handle null.
 */
package com.JALRAZO.accelerator.mode

data class CodeExchangeRespData(
    val info: String?
)
