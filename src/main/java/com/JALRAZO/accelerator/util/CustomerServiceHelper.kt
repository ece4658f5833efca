package com.JALRAZO.accelerator.util

/**
 * Online customer service ("在线客服"): opens the help-centre page outside the app. It needs no
 * NavController, so screens and the web page's "kefu" bridge call can all open it.
 */
object CustomerServiceHelper {
    private const val HELPER_PAGE_URL = "https://help-center.example/mobile/html/help/"

    fun startHelperPage() = goOutWebView(HELPER_PAGE_URL)
}
