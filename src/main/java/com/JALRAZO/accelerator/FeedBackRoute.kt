/*
 * Navigation destination that ignores its back stack entry and renders FeedBackPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.FeedBackPage

@Composable
internal fun FeedBackRoute(it: NavBackStackEntry) {
    FeedBackPage()
}
