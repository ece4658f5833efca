/*
 * Pairs a nullable numeric id with a nullable app_name string.
 */
package com.JALRAZO.accelerator.mode

data class LocalData(
        val id: Int?,
        val app_name: String?
)
