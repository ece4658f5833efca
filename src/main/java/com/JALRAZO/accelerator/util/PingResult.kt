/*
 * Immutable result of one ping: a success flag, with time and TTL kept as unparsed strings.
 */
package com.JALRAZO.accelerator.util

data class PingResult(
    val type: Boolean,
    val time: String,
    val ttl: String
) {
    override fun toString(): String {
        return "PingResult(type=$type, time=$time, ttl=$ttl)"
    }
}
