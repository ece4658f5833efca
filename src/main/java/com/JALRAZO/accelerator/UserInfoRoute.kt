/*
 * Navigation destination that ignores its back stack entry and renders UserInfoPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.UserInfoPage

@Composable
internal fun UserInfoRoute(it: NavBackStackEntry) {
    UserInfoPage()
}
