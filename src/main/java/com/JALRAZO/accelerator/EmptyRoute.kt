/*
 * Calling this object with a back stack entry emits no UI.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// 空页面
object EmptyRoute {
    
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
    }
}
