package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import com.google.accompanist.insets.ProvideWindowInsets

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
internal object ComposableSingletonsMainActivityKt34: @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Wraps the shared content so composables inside it can read window insets.
        ProvideWindowInsets(content = ComposableSingletonsMainActivityKt.`lambda-3`)
    }
}
