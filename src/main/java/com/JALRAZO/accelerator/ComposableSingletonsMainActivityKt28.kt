/*
 * Composable for a back-stack entry that reads its "content" string argument, null when absent,
 * and emits no UI.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

private object ComposableSingletonsMainActivityKt28: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        it.arguments?.getString("content")
    }
}
