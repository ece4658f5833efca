/*
 * Bundles two required strings, ticket and randstr, in one value.
 */
package com.JALRAZO.accelerator.mode

data class PicCheckData(
    val ticket: String,
    val randstr: String,
)
