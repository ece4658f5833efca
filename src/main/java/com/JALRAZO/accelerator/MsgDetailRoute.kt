/*
 * Navigation destination that ignores its back stack entry and only renders MsgDetailPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.MsgDetailPage

@Composable
internal fun MsgDetailRoute(it: NavBackStackEntry) {
    MsgDetailPage()
}
