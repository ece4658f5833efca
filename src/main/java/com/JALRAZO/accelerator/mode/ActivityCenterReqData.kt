/*
 * Request payload with a single integer flag that defaults to 1 when omitted.
 */
package com.JALRAZO.accelerator.mode

data class ActivityCenterReqData(
    val display_act_center: Int = 1,
)
