/*
 * Wraps an optional nested record that holds nullable group and server strings.
 */
package com.JALRAZO.accelerator.mode

data class QQInfo(
    val qq: Qq?
) {
    data class Qq(
        val qq_group: String?,
        val qq_server: String?
    )
}
