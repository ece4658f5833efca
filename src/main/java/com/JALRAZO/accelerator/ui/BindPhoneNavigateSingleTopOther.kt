/*
 * Also sets launchSingleTop, so a navigation that uses it reuses the top destination instead of
 * adding a duplicate.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

object BindPhoneNavigateSingleTopOther : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
