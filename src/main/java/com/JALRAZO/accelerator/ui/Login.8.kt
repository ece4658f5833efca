package com.JALRAZO.accelerator.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.JALRAZO.accelerator.util.JsBridge
import com.JALRAZO.accelerator.util.addBuriedPointEvent
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.vm.LoginViewModel
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlinx.coroutines.launch

//获取验证码
fun extractCodeFromMessage(message: String): String {
    // 使用正则表达式查找六位数字
    val regex = "\\d{6}".toRegex()
    // Takes the first six consecutive digits, so "code 1234567" gives "123456". No match returns
    // an empty string.
    val matchResult = regex.find(message)
    return matchResult?.value ?: ""
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PicCheckWebView(
    url: String,
    isBindPhone: Boolean
) {
    // Uses the LoginViewModel of the current store owner, so the visibility state is shared with
    // the caller.
    val viewModel: LoginViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    logD("viewModel.showPicWebView.value ${viewModel.showPicWebView.value}")
    // The view stays composed at 0dp while hidden, so the page loads offscreen. The factory runs
    // once, and only this modifier follows showPicWebView.
    AndroidView(
        modifier = if (viewModel.showPicWebView.value) Modifier.fillMaxSize() else Modifier.size(0.dp, 0.dp),
        factory = { ctx: Context ->
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val jsBridge = JsBridge()
                // The view only grows to full size once the page reports it is ready.
                jsBridge.verification_ready = {
                    viewModel.showPicWebView.value = true
                }
                jsBridge.verification_close = {
                    viewModel.showPicWebView.value = false
                    // Reload the captcha page so it is ready for the next attempt
                    coroutineScope.launch {
                        // The reload goes through the composition's scope so loadUrl runs on the
                        // main thread, where WebView calls must be made.
                        this@apply.loadUrl(url)
                    }
                }
                // Hide the view first, then pass the result on with the bind-phone flag.
                jsBridge.verification_success = {
                    viewModel.showPicWebView.value = false
                    viewModel.picVerificationSuccess(it, isBindPhone)
                }
                init(this, jsBridge)
                webChromeClient = object : WebChromeClient() {}
                // Transparent, so the screen beneath shows through around the page.
                setBackgroundColor(0x00000000)
                // Logged once per WebView, since the factory is not rerun on recomposition.
                addBuriedPointEvent("Captcha_load")
                JSHookAop.loadUrl(this, url)
                loadUrl(url)
            }
        }
    )
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun DestoryPicCheckWebView(
    url: String,
) {
    val viewModel: LoginViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    logD("viewModel.showPicWebView.value ${viewModel.showPicWebView.value}")
    AndroidView(
        modifier = if (viewModel.showPicWebView.value) Modifier.fillMaxSize() else Modifier.size(0.dp, 0.dp),
        factory = { ctx: Context ->
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val jsBridge = JsBridge()
                jsBridge.verification_ready = {
                    viewModel.showPicWebView.value = true
                }
                jsBridge.verification_close = {
                    viewModel.showPicWebView.value = false
                    // Reload the captcha page so it is ready for the next attempt
                    coroutineScope.launch {
                        this@apply.loadUrl(url)
                    }
                }
                jsBridge.verification_success = {
                    viewModel.showPicWebView.value = false
                    viewModel.picVerificationSuccess(it)
                }
                init(this, jsBridge)
                webChromeClient = object : WebChromeClient() {}
                setBackgroundColor(0x00000000)
                JSHookAop.loadUrl(this, url)
                loadUrl(url)
            }
        }
    )
}
