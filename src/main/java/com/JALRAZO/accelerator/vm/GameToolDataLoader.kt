/*
 * AccViewModel extension whose empty body loads nothing and returns at once.
 */
package com.JALRAZO.accelerator.vm

internal suspend fun AccViewModel.loadGameToolData() {
}
