/*
 * Options block for navigation that reuses the top destination instead of stacking a duplicate.
 */
package com.JALRAZO.accelerator.ui

import androidx.navigation.NavOptionsBuilder

private object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
