package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // Reuses the destination already on top of the back stack instead of pushing a copy.
        options.launchSingleTop = true
    }
}
