/*
 * Navigation destination body that ignores its back-stack entry and shows accountDestroyPage with
 * no arguments.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.accountDestroyPage

internal object AccountDestroyRoute: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        accountDestroyPage()
    }
}
