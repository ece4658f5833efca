package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable

/**
 * The composable lambdas that the composition root hands on: AAATheme's content
 * (ComposableSingletonsMainActivityKt23) is the window insets provider, whose content
 * (ComposableSingletonsMainActivityKt34) is the navigation root.
 */
internal object ComposableSingletonsMainActivityKt {
    val `lambda-2`: @Composable () -> Unit = { ComposableSingletonsMainActivityKt34() }
    val `lambda-3`: @Composable () -> Unit = { ComposableSingletonsMainActivity12() }
}
