/*
 * Navigation destination that ignores its back stack entry and only renders bindPhonePage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.bindPhonePage

@Composable
internal fun BindPhoneRoute(it: NavBackStackEntry) {
    bindPhonePage()
}
