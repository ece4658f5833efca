package com.JALRAZO.accelerator

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.JALRAZO.accelerator.ui.WebViewPage

internal object WebViewRoute: @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(it: NavBackStackEntry) {
        val url = it.arguments?.getString("url") ?: ""
        val shareTag = it.arguments?.getInt("showShare") ?: 0
        // 1 shows share; 5 (web games) loads the page without the login token, any other value (a
        // missing one gives 0) appends it for a logged-in user.
        WebViewPage(mUrl = url, showShare = shareTag == 1, hasToken = shareTag != 5)
    }
}
