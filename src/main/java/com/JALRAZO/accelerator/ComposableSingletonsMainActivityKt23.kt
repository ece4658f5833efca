package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.JALRAZO.accelerator.ui.theme.AAATheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
internal object ComposableSingletonsMainActivityKt23: @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Remembered, so the same controller instance survives recompositions.
        val systemUiController = rememberSystemUiController()

        // Runs after every successful composition, so the system UI settings are reapplied each
        // time.
        SideEffect(ComposableSingletonsMainActivity23Bars(systemUiController))
        AAATheme(content = ComposableSingletonsMainActivityKt.`lambda-2`)
    }
}
