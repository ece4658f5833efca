/*
 * Response carrying one back_money amount as a Float.
 */
package com.JALRAZO.accelerator.mode

data class BackMoneyResp(
    val back_money:Float
)
