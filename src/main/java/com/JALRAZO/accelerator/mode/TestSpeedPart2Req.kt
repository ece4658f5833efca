/*
 * Speed-test request naming a host, area_id and node_type, all nullable.
 */
package com.JALRAZO.accelerator.mode

data class TestSpeedPart2Req(
    val host: String?,
    val area_id: Int?,
    val node_type: Int?
)
