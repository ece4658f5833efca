/*
 * A WebChromeClient subclass that overrides nothing, so the WebView gets the default Chrome client
 * behavior.
 */
package com.JALRAZO.accelerator.ui

import android.webkit.WebChromeClient

class DestoryPicCheckChromeClient : WebChromeClient() {
}
