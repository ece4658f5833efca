/*
 * The object is called like a composable with a NavBackStackEntry and renders orderHistoryPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.JALRAZO.accelerator.ui.orderHistoryPage

object OrderHistoryRoute {
    
    @Composable
    operator fun invoke(it: NavBackStackEntry) { orderHistoryPage() }
}
