/*
 * Root composable that hands the remembered system UI controller to TransparentSystemBars as a
 * SideEffect, then draws AppRootContent.themeContent inside AAATheme.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.JALRAZO.accelerator.ui.theme.AAATheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

internal object ThemedAppRoot: @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val systemUiController = rememberSystemUiController()

        // SideEffect runs after every successful composition, so this setup repeats each time the
        // root recomposes.
        SideEffect(TransparentSystemBars(systemUiController))
        AAATheme(content = AppRootContent.themeContent)
    }
}
