package com.quatator.openlibrary.openvpn

import android.os.Handler
import android.os.Looper

internal fun postDelay(delay:Long,r:() -> Unit){
    val handle = Handler(Looper.getMainLooper())
    handle.postDelayed({
        r.invoke()
    },delay)
}
