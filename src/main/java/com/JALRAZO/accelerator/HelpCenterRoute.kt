/*
 * Navigation destination that ignores its back stack entry and only renders HelperCenterPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.HelperCenterPage

@Composable
internal fun HelpCenterRoute(it: NavBackStackEntry) {
    HelperCenterPage()
}
