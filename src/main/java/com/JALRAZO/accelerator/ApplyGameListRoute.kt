/*
 * Destination that empties selectetApp each time this route composes, then renders applySpeedList.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.applySpeedList
import com.JALRAZO.accelerator.ui.selectetApp

@Composable
internal fun ApplyGameListRoute(it: NavBackStackEntry) {
    selectetApp.clear()
    applySpeedList()
}
