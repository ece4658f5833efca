package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
private object ComposableSingletonsMainActivityKt33: @Composable (backStackEntry: NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // Safe calls mean a null arguments bundle gives null for both reads, never an exception.
        it.arguments?.getInt("type")
        it.arguments?.getString("title")
    }
}
