/*
 * Navigation destination that ignores its back stack entry and only renders accountSafe.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.accountSafe

@Composable
internal fun AccountSafeRoute(it: NavBackStackEntry) {
    accountSafe()
}
