/*
 * Destination composable that takes a back stack entry and emits no UI.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
internal fun ComposableSingletonsMainActivity22(it: NavBackStackEntry) {
}
