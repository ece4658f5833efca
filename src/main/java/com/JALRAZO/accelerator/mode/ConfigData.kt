/*
 * Generic config record whose payload type T is chosen at each use; every field, payload included,
 * may be null.
 */
package com.JALRAZO.accelerator.mode

data class ConfigData<T> (
    val id: Int?,
    val key: String?,
    val payload: T?,
    val title: String?,
    val value1: String?,
    val value2: String?
)
