package com.JALRAZO.accelerator.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.AppTest
import com.JALRAZO.accelerator.MainActivity
import com.JALRAZO.accelerator.games.inRowOf
import com.JALRAZO.accelerator.games.installApp
import com.JALRAZO.accelerator.games.shows
import com.JALRAZO.accelerator.user.bs
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

private fun View.findWebView(): WebView? = when (this) {
    is WebView -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
    else -> null
}

/** "webView/{url}/{showShare}" loads the decoded URL with the login token; the JS bridge answers. */
class WebViewTest : AppTest() {
    override fun beforeLaunch() {
        openedBefore()
        loginAs()
        installApp("com.example.mygame", "我的小游戏")
    }

    @Test
    fun webViewLoadsUrlWithTokenAndBridgeAnswers() {
        waitForMain()
        val url = "https://app.example/agreement/service.html"
        compose.runOnUiThread {
            MainActivity.appNavController!!.navigate("webView/${URLEncoder.encode(url, "UTF-8")}/0")
        }
        idle(1)
        compose.waitUntil(5_000) { compose.activity.window.decorView.findWebView() != null }
        val web = shadowOf(compose.activity.window.decorView.findWebView()!!)
        assertEquals("$url?mobile_token=${UserInfo.token}", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("yebaoapp") as JsBridge
        bridge.invokedNativeFunc("kefu", "", null)
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help-center.example/mobile/html/help/", opened.dataString)

        // A link to another site opens in the browser, away from the bridge; the view keeps its page.
        val view = compose.activity.window.decorView.findWebView()!!
        compose.runOnUiThread { web.webViewClient.shouldOverrideUrlLoading(view, "https://elsewhere.example/page") }
        val outside = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("https://elsewhere.example/page", outside.dataString)
        assertEquals("$url?mobile_token=${UserInfo.token}", web.lastLoadedUrl)

        // The page asks for the translation-apply list: the sheet lists the local games.
        bridge.invokedNativeFunc("showTransBallGameList", "", null)
        compose.waitUntil(10_000) { idle(1); bs.isVisible && shows("我的小游戏") }
        compose.onNodeWithText("申请翻译").assertIsDisplayed()
        // Submitting closes the sheet; the web page under it stays.
        inRowOf("我的小游戏", hasClickAction()).performClick()
        compose.onNodeWithText("提交申请").performClick()
        compose.waitUntil(10_000) { idle(1); !bs.isVisible }
        assertEquals("webView/{url}/{showShare}", MainActivity.appNavController?.currentDestination?.route)

        // A URL with its own query gets the token as one more parameter.
        val withQuery = "https://app.example/activity/index.html?id=3"
        compose.runOnUiThread {
            MainActivity.appNavController!!.navigate("webView/${URLEncoder.encode(withQuery, "UTF-8")}/0")
        }
        var loaded: String? = null
        compose.waitUntil(5_000) {
            idle(1)
            loaded = compose.activity.window.decorView.findWebView()?.let { shadowOf(it).lastLoadedUrl }
            loaded?.startsWith(withQuery) == true
        }
        assertEquals("$withQuery&mobile_token=${UserInfo.token}", loaded)
    }
}
