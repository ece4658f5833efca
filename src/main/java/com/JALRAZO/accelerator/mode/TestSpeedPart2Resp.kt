/*
 * Speed-test response holding a single delay value as an Int.
 */
package com.JALRAZO.accelerator.mode

data class TestSpeedPart2Resp(
    val delay: Int
)
