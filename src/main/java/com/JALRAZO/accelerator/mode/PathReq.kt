package com.JALRAZO.accelerator.mode

/**
 * Serializes as an object holding an ids array; an empty list sends [], a null list leaves ids out.
 */
data class PathReq(
    val ids: List<Int>?
)
