/*
 * Invoking it has no effect; it changes no state at all.
 */
package com.JALRAZO.accelerator.ui

private object AccUpdateNoOpSecondAction : () -> Unit {
    override fun invoke() {}
}
