/*
 * A callback that does nothing, for places that require a function.
 */
package com.JALRAZO.accelerator.ui

internal object AccelerateViewNoOp : () -> Unit {
    override fun invoke() {

    }
}
