package com.JALRAZO.accelerator.mode

/**
 * Serializes as an object holding an ids array; an empty list sends [].
 */
data class PathReq(
    val ids: List<Int>
)
