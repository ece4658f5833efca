/*
 * The operator invoke lets this object act as a composable that renders xieyiPage.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.JALRAZO.accelerator.ui.xieyiPage

object XieyiPageRoute {
    
    @Composable
    operator fun invoke(it: NavBackStackEntry) { xieyiPage() }
}
