/*
 * Backs a Kotlin property with a persistent key-value store: reads load and assignments save a
 * value under a key derived from the property's name. Each access hashes the name into a
 * 32-character hex key, then picks the typed getter or editor call by the runtime type of the
 * value.
 */
package com.quatator.sockslibrary.utils

import android.content.SharedPreferences
import app.SharedPrefs
import com.quatator.sockslibrary.SocksClient
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 保存在手机里面的数据
 */

class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * The store is opened on first use, so SocksClient must be able to supply a context before any
     * read or write.
     */
    private val prefs: SharedPrefs by lazy { SharedPrefs(SocksClient.getContext(), "quatator", 0) }

    private fun getSharePreferences(key: String, default: T): T {

        // The type comes from the default, so the stored type must match it; a null default
        // reaches else and throws.
        @Suppress("UNCHECKED_CAST")
        return when (default) {

            is Long -> prefs.getLong(key, default)

            is String -> prefs.getString(key, default)!!

            is Int -> prefs.getInt(key, default)

            is Boolean -> prefs.getBoolean(key, default)

            is Float -> prefs.getFloat(key, default)

            else -> throw IllegalArgumentException("Type Error, cannot be saved!")

        } as T

    }

    private fun putSharePreferences(key: String, value: T) {

        val add = prefs.PrefsEditor()

        // A Double or any other unsupported type throws before anything is written.
        val unit : SharedPreferences.Editor = when (value) {

            is Long -> add.putLong(key, value)

            is String -> add.putString(key, value)

            is Int -> add.putInt(key, value)

            is Boolean -> add.putBoolean(key, value)

            is Float -> add.putFloat(key, value)

            else -> throw IllegalArgumentException("Type Error, cannot be saved!")

        }

        unit.apply()

    }

    fun clearPreference() {
        val clear = prefs.PrefsEditor()
        clear.editor.clear()
        clear.apply()
    }

    // Keys are stored as the zero-padded MD5 hex digest of the name
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The 16-byte digest is read as an unsigned BigInteger; a digest starting with a zero byte
        // gives fewer than 32 hex digits, which padStart restores.
        return getSharePreferences(MessageDigest.getInstance("MD5").digest(name.toByteArray()).run {
            return@run BigInteger(1, this).toString(16).padStart(32, '0')
        }, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(MessageDigest.getInstance("MD5").digest(name.toByteArray()).run {
            return@run BigInteger(1, this).toString(16).padStart(32, '0')
        }, value)
    }

    /**
     * The key is removed exactly as given, without the MD5 step that getValue and setValue apply.
     */
    fun clearPreference(key: String) {
        val clear = prefs.PrefsEditor()
        clear.remove(key).apply()
    }

    companion object {

        const val IS_FOREIGN = "isForeign"

        const val CN2_DOWNLOAD="CN2_DOWNLOAD"

        const val IS_COD = "iscod"

        const val USE_DOUBLE_CHANNEL = "useDoubleChannel"

        const val VISIT_CONTROL = "visitControl"

        const val APP_NAME = "app_name"
        const val DOMAIN_CONFUSE = "domain_confuse"
        const val MAX_UPLOAD = "max_upload"
        const val MAX_DOWNLOAD = "max_download"
    }
}
