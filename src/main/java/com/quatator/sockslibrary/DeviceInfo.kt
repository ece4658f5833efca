/*
 * Gathers device and app details for the library, reading the Android context from SocksClient for
 * the version, running-service and Android ID lookups. It also holds a big-endian int-to-bytes
 * helper and a logMessage extension with a plain-call form for Java callers.
 */
package com.quatator.sockslibrary

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings

typealias ServiceUtils2 = DeviceInfo

object DeviceInfo {
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAppVersion(): String {
        try {
            SocksClient.let {
                // A null versionName falls back to "0.0.0", and any exception from the lookup,
                // such as a missing package, ends at the same fallback below.
                return it.CONTEXT.packageManager.getPackageInfo(it.CONTEXT.packageName, 0).versionName ?: "0.0.0"
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return "0.0.0"
    }

    fun String.logMessage(tag: String) {
    }

    @JvmName("logMessageOf")
    fun logMessage(msg: String, tag: String) = msg.logMessage(tag)

    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val s: String = serviceClass.name
        val manager = (SocksClient.application?.getSystemService(Context.ACTIVITY_SERVICE)) as ActivityManager
        // Int.MAX_VALUE asks for every running service the platform reports, and a match compares
        // the fully qualified name from serviceClass.name.
        val runningServices = manager.getRunningServices(Int.MAX_VALUE)
        if (runningServices != null && runningServices.size != 0) {
            for (runningServiceInfo in runningServices) {
                if (s == runningServiceInfo.service.className) return true
            }
        }
        return false
    }

    fun intToBytes(value: Int): ByteArray {
        // Big-endian, most significant byte first: 0x01020304 gives [1, 2, 3, 4], and each 0xFF
        // mask keeps the shifted value to one byte before toByte.
        return byteArrayOf(
            (value shr 24 and 0xFF).toByte(),
            (value shr 16 and 0xFF).toByte(),
            (value shr 8 and 0xFF).toByte(),
            (value and 0xFF).toByte())
    }

    fun getAndroidId(): String {
        return Settings.Secure.getString(SocksClient.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
