/*
 * Request carrying a single user_id, held as a String rather than an Int.
 */
package com.JALRAZO.accelerator.mode

data class TransBallProductReq(
    val user_id: String
)
