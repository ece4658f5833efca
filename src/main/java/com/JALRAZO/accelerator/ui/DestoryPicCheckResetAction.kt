/*
 * Runs as a no-argument callback to clear the logout page's slider flags and reload the slider
 * page into the given WebView. The flags are cleared synchronously and the reload happens later in
 * a coroutine.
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
 * 注销二级页：重置滑块状态并触发重新加载。
 * 1.重置滑块验证码相关状态标志。
 * 2.异步切换到主线程，重新加载滑块验证码页面。
 */
class DestoryPicCheckResetAction(
    private val viewModel: LoginViewModel,
    private val scope: CoroutineScope,
    private val webView: WebView,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        // Clearing hasClickSend here means that, after the reload, the ready callback will not pop
        // the slider up on its own.
        viewModel.verification_ready = false
        viewModel.hasClickSend = false
        viewModel.showPicWebView.value = false
        scope.launch {
            // WebView calls must run on the main thread, so the reload switches there whatever
            // dispatcher the scope uses.
            withContext(Dispatchers.Main) {
                // The analytics hook and the real load both get the same WebView and URL, with the
                // hook called first.
                JSHookAop.loadUrl(webView, url)
                webView.loadUrl(url)
            }
        }
    }
}
