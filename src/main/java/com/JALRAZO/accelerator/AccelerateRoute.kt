/*
 * The operator invoke lets this object act as a composable that renders AccelerateView.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.JALRAZO.accelerator.ui.AccelerateView

object AccelerateRoute {

    @Composable
    operator fun invoke(it: NavBackStackEntry) { AccelerateView() }
}
