/*
 * Function object forwarding each failure message unchanged to the wrapped callback.
 */
package com.JALRAZO.accelerator.vm

internal class Socks5FailedRelay(private val failed: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        failed(it)
    }
}
