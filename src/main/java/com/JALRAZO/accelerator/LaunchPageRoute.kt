/*
 * The operator invoke lets this object act as a composable that renders launchPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.JALRAZO.accelerator.ui.launchPage

object LaunchPageRoute {
    
    @Composable
    operator fun invoke(it: NavBackStackEntry) { launchPage() }
}
