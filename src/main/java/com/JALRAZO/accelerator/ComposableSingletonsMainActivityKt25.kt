package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.accountDestroyPage

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
internal object ComposableSingletonsMainActivityKt25: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // The back stack entry is ignored, so this page takes no route arguments.
        accountDestroyPage()
    }
}
