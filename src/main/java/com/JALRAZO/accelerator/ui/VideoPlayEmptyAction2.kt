/*
 * Does nothing when called; fits any slot that takes a () -> Unit.
 */
package com.JALRAZO.accelerator.ui

val VideoPlayEmptyAction2 = {
    // 空行为
}
