/*
 * Does nothing when invoked, serving as an empty callback object.
 */
package com.JALRAZO.accelerator.ui

private object AccUpdateNoOpAction : () -> Unit {
    override fun invoke() {}
}
