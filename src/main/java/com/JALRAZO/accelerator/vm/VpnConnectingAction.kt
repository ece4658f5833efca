/*
 * Supplies the connecting handler, whose body runs no code.
 */
package com.JALRAZO.accelerator.vm

object VpnConnectingAction : () -> Unit {
    override fun invoke() {
    }
}
