/*
 * Navigation-options block setting launchSingleTop, so navigating to the current top destination
 * reuses it.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

object AccBtnNavSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
