/*
 * No-op lambda of type () -> Unit; calling it changes no state.
 */
package com.JALRAZO.accelerator.ui

val VideoPlayEmptyAction1 = {
    // 空行为
}
