package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

private object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Reuses the destination already on top instead of stacking a duplicate.
        navigate.launchSingleTop = true
    }
}
