package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.HelpCenterDetailPage

internal object HelpCenterDetailRoute: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // Safe calls mean a null arguments bundle gives the defaults, never an exception.
        HelpCenterDetailPage(
            it.arguments?.getInt("type") ?: 0,
            it.arguments?.getString("title") ?: ""
        )
    }
}
