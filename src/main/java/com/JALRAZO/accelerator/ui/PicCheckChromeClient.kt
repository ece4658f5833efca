package com.JALRAZO.accelerator.ui

import android.webkit.WebChromeClient

/**
 * 滑块验证WebChromeClient
 */
class PicCheckChromeClient : WebChromeClient() {

}
