package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.accountDestroyPage

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
private object ComposableSingletonsMainActivityKt25: @Composable (backStackEntry: NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // The back stack entry is ignored, so this page takes no route arguments.
        accountDestroyPage()
    }
}
