package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable

/**
 * The composable lambdas that the composition root hands on: AAATheme's content (in ThemedAppRoot)
 * is the window insets provider (WindowInsetsRoot), whose content is the navigation root
 * (ProvideNavController).
 */
internal object AppRootContent {
    val themeContent: @Composable () -> Unit = { WindowInsetsRoot() }
    val insetsContent: @Composable () -> Unit = { ProvideNavController() }
}
