/*
 * Root composable that wraps AppRootContent.insetsContent in ProvideWindowInsets, so that content
 * can read window insets.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import com.google.accompanist.insets.ProvideWindowInsets

internal object WindowInsetsRoot: @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        ProvideWindowInsets(content = AppRootContent.insetsContent)
    }
}
