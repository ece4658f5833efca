/*
 * Route body that shows HomePage for any back-stack entry; the entry and its arguments are never
 * read.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.HomePage

internal object HomeRoute: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(backStackEntry: NavBackStackEntry) {
        HomePage()
    }
}
