/*
 * Does nothing when invoked and fills a slot where a callback is required.
 */
package com.JALRAZO.accelerator.vm

/**
 * 不做任何处理的空回调。
 */
object VpnNoopCallback : () -> Unit {

    override fun invoke() = Unit
}
