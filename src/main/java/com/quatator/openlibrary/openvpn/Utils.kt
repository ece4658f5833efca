package com.quatator.openlibrary.openvpn

import android.util.Log

internal object Utils {
    fun logD(msg: String, tag: String = "openvpn") {
        Log.d(tag, msg)
    }
}
