/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.JALRAZO.accelerator.ui

internal object EmptyTopBannerAction : () -> Unit {
    override fun invoke() = Unit
}
