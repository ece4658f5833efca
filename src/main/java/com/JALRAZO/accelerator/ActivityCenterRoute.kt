/*
 * Navigation destination that ignores its back stack entry and only renders ActivityCenterPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.ActivityCenterPage

@Composable
internal fun ActivityCenterRoute(it: NavBackStackEntry) {
    ActivityCenterPage()
}
