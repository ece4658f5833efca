/*
 * Navigation destination that ignores its back stack entry and only renders DownloadListPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.DownloadListPage

@Composable
internal fun DownloadListRoute(it: NavBackStackEntry) {
    DownloadListPage()
}
