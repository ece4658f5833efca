package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.WebViewPage

/* Anonymous function objects implementing Composable lambda types */
@Suppress("NAME_SHADOWING")
private object ComposableSingletonsMainActivityKt35: @Composable (backStackEntry: NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        val url = it.arguments?.getString("url") ?: ""
        val shareTag = it.arguments?.getInt("showShare") ?: 0
        // 1 shows share and back, 5 hides both, and any other value (a missing one gives 0) shows
        // back only.
        WebViewPage(url = url, showShare = shareTag == 1, showBack = shareTag != 5)
    }
}
