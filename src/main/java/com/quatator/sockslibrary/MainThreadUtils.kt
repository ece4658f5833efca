/*
 * Posts work to the main thread after a delay and exposes a reflected FileDescriptor accessor,
 * which StartTunnelLambda uses to pass the tun descriptor's raw number to tun2socks.
 */
package com.quatator.sockslibrary

import android.os.Handler
import android.os.Looper
import java.io.FileDescriptor
import java.lang.reflect.Method

object MainThreadUtils {
    // Hidden accessor returning the raw int descriptor.
    val getIntMethod: Method =
        FileDescriptor::class.java.getDeclaredMethod("getInt\$")


    fun postDelayedOnMain(delayMillis: Long, block: () -> Unit) {
        // Each call makes a new Handler on the main Looper, so block runs on the UI thread once
        // delayMillis has passed.
        Handler(Looper.getMainLooper()).postDelayed({ invokeRunnable(block) }, delayMillis)
    }

    fun invokeRunnable(action: () -> Unit) {
        action()
    }

}
