/*
 * Holds a VIP state string and a button text string together.
 */
package com.JALRAZO.accelerator.mode

data class ChargeBtnStrData(
    val vip_state: String,
    val button_text: String
)
