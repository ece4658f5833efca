/*
 * Route body that reads the entry's integer "id" argument and shows GameDetail for it.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.GameDetail

internal object GameDetailRoute: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        // Both a null bundle and a missing "id" key end up as 0.
        val id = it.arguments?.getInt("id") ?: 0
        GameDetail(id)
    }
}
