/*
 * Resets the login-page slider and reloads it as a no-argument callback. The view-model flags are
 * cleared right away, and the page reload runs on the main thread inside the given scope.
 */
package com.JALRAZO.accelerator.ui

import android.webkit.WebView
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 重置滑块验证
 */
class PicCheckResetAction(
    private val viewModel: LoginViewModel,
    private val scope: CoroutineScope,
    private val webView: WebView,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        // All three flags are reset before launching, so any reader sees a not-ready, hidden
        // slider until the reload completes.
        viewModel.verification_ready=false
        viewModel.hasClickSend=false
        viewModel.showPicWebView.value=false
        scope.launch {
            // Switching to Main is needed because WebView loads must happen on the UI thread.
            withContext(Dispatchers.Main){
                JSHookAop.loadUrl(webView, url)
                webView.loadUrl(url)
            }
        }
    }
}
