/*
 * Composable taking no parameters that only composes NavInit.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable

@Composable
internal fun ComposableSingletonsMainActivity1() {
    NavInit()
}
