/*
 * Navigation destination that ignores its back stack entry and renders SettingPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.SettingPage

@Composable
internal fun SettingRoute(it: NavBackStackEntry) {
    SettingPage()
}
