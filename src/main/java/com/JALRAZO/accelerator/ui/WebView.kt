package com.JALRAZO.accelerator.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.ui.theme.Colors
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.JsBridge
import com.JALRAZO.accelerator.util.goOutWebView
import com.JALRAZO.accelerator.util.logD
import com.blankj.utilcode.util.ActivityUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.net.URISyntaxException

/**
 * Holds the most recently created page view for the whole process; AAAWebView sets it when its
 * factory runs and clears it on dispose only if it still points at that composable's own view, so
 * a newer view is not dropped when an older one leaves.
 */
var mWebView: WebView? = null

/**
 * Stacks the app bar, a thin progress bar and the page; the progress and title states are created
 * here and passed to AAAWebView, whose chrome client writes them, so the bar and title recompose
 * as the page loads.
 */
@Composable
fun WebViewPage(mUrl: String, showShare: Boolean, hasToken: Boolean) {
    val progress = remember { mutableStateOf(0f) }
    val title = remember { mutableStateOf("") }
    Column(
            Modifier
                    .fillMaxSize()
                    .background(Colors.accMainBgColor),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // mWebView is a plain top-level var, not Compose state, so AppBar gets whatever view it
        // held when this composition ran, and a later assignment alone does not recompose this
        // call.
        AppBar(title = title.value, webView = mWebView) {
            if (showShare) {
                Text(
                        text = "分享",
                        modifier = Modifier
                                .padding(end = 20.dp)
                                .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                ) {
                                    // Shares mUrl, the address this page was opened with, not
                                    // wherever the user has navigated since, as plain text through
                                    // the system chooser; if mainActivity is null nothing is
                                    // started.
                                    MainActivity.mainActivity?.startActivity(
                                            Intent.createChooser(
                                                    Intent()
                                                            .setAction(Intent.ACTION_SEND)
                                                            .putExtra(Intent.EXTRA_TEXT, mUrl)
                                                            .setType("text/plain"), "分享链接"
                                            )
                                    )
                                },
                        style = TextStyle(color = Colors.white, fontSize = 12.sp)
                )
            }
        }
        // Starts at 0f, so an empty bar shows before the first callback; when the chrome client
        // reports 100 the value becomes 1f and the bar leaves the layout.
        if (progress.value < 1f) {
            LinearProgressIndicator(
                    progress = progress.value,
                    modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp),
                    color = Colors.textColorPurple,
                    backgroundColor = Colors.text_gray
            )
        }
        AAAWebView(mUrl, progress, title, hasToken)
    }
}

/**
 * Every state parameter is optional, so the page view can be embedded without a progress bar or
 * title; with null states the callbacks below just skip those writes.
 */
@Composable
fun AAAWebView(
        mUrl: String,
        progressState: MutableState<Float>? = null,
        titleState: MutableState<String>? = null,
        hasToken: Boolean = false
) {
    // Remembers the exact instance the factory built, so dispose destroys that one and not
    // whatever mWebView points to by then.
    val createdView = remember { mutableStateOf<WebView?>(null) }
    // The Unit key makes the effect live for the whole time this composable is in composition;
    // onDispose runs once when it leaves.
    DisposableEffect(Unit) {
        onDispose {
            createdView.value?.let { view ->
                if (mWebView === view) mWebView = null
                view.destroy()
            }
            createdView.value = null
        }
    }
    AndroidView(
            factory = {
                WebView(MainActivity.mainActivityContext!!).also {
                    it.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    it.init(JsBridge())
                    it.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            // Scales 0–100 to the 0f–1f range the indicator expects, e.g. 45
                            // becomes 0.45f.
                            progressState?.value = newProgress / 100f
                            super.onProgressChanged(view, newProgress)
                        }

                        override fun onReceivedTitle(view: WebView?, title: String?) {
                            super.onReceivedTitle(view, title)
                            // Null or empty titles are ignored, so the previously shown title
                            // stays.
                            if (title.isNullOrEmpty()) {
                                return
                            }
                            titleState?.value = title
                        }

                        // Swallow console output from the page
                        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                            return true
                        }
                    }
                    // These act on the view created earlier, still held in mWebView until the
                    // assignment below; on the first creation mWebView is null and both calls do
                    // nothing.
                    mWebView?.clearHistory()
                    mWebView?.clearCache(true)
                    var tempUrl: String = mUrl
                    if (UserInfo.isLogin && hasToken) {
                        tempUrl += (if (tempUrl.contains("?")) "&" else "?") + "mobile_token=${UserInfo.token}"
                    }
                    "uuuuu : $tempUrl".logD()
                    // The same URL is passed to JSHookAop.loadUrl and then loaded for real; the
                    // same pairing is repeated for every load in this file.
                    JSHookAop.loadUrl(it, tempUrl)
                    it.loadUrl(tempUrl)
                    mWebView = it
                    createdView.value = it
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = {
            }
    )
}

/**
 * Applies the settings, exposes the bridge to page scripts, and installs a client that routes each
 * navigation by scheme or host.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.init(
        birdge: JsBridge = JsBridge()
) {
    val webSetting = settings
    webSetting.cacheMode = WebSettings.LOAD_DEFAULT
    webSetting.javaScriptEnabled = true
    webSetting.useWideViewPort = true
    webSetting.loadWithOverviewMode = true
    webSetting.setSupportZoom(true) //支持缩放
    webSetting.builtInZoomControls = true//启用内置缩放装置
    webSetting.allowFileAccess = true //设置可以访问文件
    webSetting.domStorageEnabled = true
    webSetting.javaScriptCanOpenWindowsAutomatically = true//支持通过JS打开新窗口
    webSetting.loadsImagesAutomatically = true //支持自动加载图片
    webSetting.displayZoomControls = false
    webSetting.defaultTextEncodingName = "utf-8"//设置编码格式
    webSetting.pluginState = WebSettings.PluginState.ON
    // Pages see the platform's default user agent with ";yebao-app" appended.
    webSetting.userAgentString += ";yebao-app"
    webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    // Methods of the bridge become callable from page JavaScript through the global object
    // yebaoapp.
    addJavascriptInterface(birdge, "yebaoapp")
    webViewClient = object : WebViewClient() {
        // Returning true stops the view from loading the URL itself; returning false lets it load
        // normally, as happens for a null URL.
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            "shouldOverrideUrlLoading url : $url".logD()
            if (url == null) return false

            fun loadUrl(s: String) {
                JSHookAop.loadUrl(view, s)
                view.loadUrl(s)
            }

            if (url.startsWith("mqqopensdkapi")) {
                try {
                    // Component and selector are cleared so only the action and data in the URI
                    // choose the target; a parse or start failure is printed and the method still
                    // returns true.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.component = null
                    intent.selector = null
                    ActivityUtils.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (url.startsWith("https://wx.tenpay")) {
                // Reloads the payment URL in this same view with an added Referer header.
                val head = HashMap<String, String>()
                head["Referer"] = "https://merchant.example"
                JSHookAop.loadUrl(view, url, head)
                view.loadUrl(url, head)
                return true
            } else if (url.startsWith("weixin://")) {
                //默认调用微信打开
                try {
                    // If starting the external handler throws, false hands the URL back to the
                    // view to load itself.
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    return false
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    // Any failure is swallowed and true is still returned, so the view never tries
                    // to load this scheme.
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                }

                return true
            } else if (url.startsWith("intent://")) {
                //intent scheme
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // The launch happens only if at least one activity matches; either way true is
                    // returned, and a URISyntaxException falls through to the final return true.
                    val resolves = context.packageManager.queryIntentActivities(intent, 0)
                    "resolves.size : ${resolves.size}".logD()
                    if (resolves.size > 0) {
                        //如果有后台应用程序才进行跳转，否则不跳转
                        ActivityUtils.startActivity(intent)
                    }
                    return true;
                } catch (e: URISyntaxException) {
                    "url error ${e.message}".logD()
                    e.printStackTrace()
                }
            } else if (Uri.parse(url).host != Uri.parse(view.url ?: url).host) {
                // Another site opens in the browser, so its pages never reach the bridge.
                goOutWebView(url)
            } else {
                // Same-host links load in this view through the local helper above.
                loadUrl(url)
            }
            return true
        }
    }
    // Calls invokedWebFunc in whatever page is loaded at that moment and ignores the result.
    evaluateJavascript("invokedWebFunc()", {})
}
