/*
 * Receives a back-stack entry but uses nothing from it, so composing it draws nothing.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

private object ComposableSingletonsMainActivityKt26: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
    }
}
