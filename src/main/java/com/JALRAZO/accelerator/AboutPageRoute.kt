/*
 * The object is called like a composable with a NavBackStackEntry and renders AboutPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.JALRAZO.accelerator.ui.AboutPage

object AboutPageRoute {
    
    @Composable
    operator fun invoke(it: NavBackStackEntry) { AboutPage() }
}
