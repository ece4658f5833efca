/*
 * Navigation options lambda setting launchSingleTop, so repeated navigation reuses the destination
 * already on top.
 */
package com.JALRAZO.accelerator.vm

import androidx.navigation.NavOptionsBuilder

private object StartAccDialogViewNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
