/*
 * A navigation options lambda that sets launchSingleTop, so navigating to the destination already
 * on top does not stack a duplicate.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

internal object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
