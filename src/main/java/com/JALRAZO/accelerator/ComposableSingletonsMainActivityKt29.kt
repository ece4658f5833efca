package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.MoreListPage

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
internal object ComposableSingletonsMainActivityKt29: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // A missing bundle falls back to 0, and getInt returns 0 for an absent key.
        val id = it.arguments?.getInt("id") ?: 0
        MoreListPage(id)
    }
}
