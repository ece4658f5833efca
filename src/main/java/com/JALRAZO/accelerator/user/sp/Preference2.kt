/*
 * Backs a Kotlin delegated property with a SecuritySharePreferences store named "3A", using
 * name.md5() rather than the plain name as the storage key. Reads and writes pick the typed getter
 * or putter from the runtime type of the default or new value, so only Long, String, Int, Boolean
 * and Float work and anything else throws IllegalArgumentException. The store is built lazily on
 * first access, so App.CONTEXT must be set by then.
 */
package com.JALRAZO.accelerator.user.sp

import com.JALRAZO.accelerator.App
import com.JALRAZO.accelerator.util.md5
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference2<T>(val name: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    private val prefs: SecuritySharePreferences by lazy {
        SecuritySharePreferences(App.CONTEXT, "3A", 0)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getSharePreferences(name.md5(), defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        putSharePreferences(name.md5(), value)

    private fun putSharePreferences(name: String, value: T) =
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("Type Error, cannot be saved!")
            }.apply()
        }

    /**
     * The branch follows the runtime type of default, not of what is stored, and the cast back to
     * T is unchecked.
     */
    private fun getSharePreferences(name: String, default: T): T =
        with(prefs) {
            @Suppress("UNCHECKED_CAST")
            (when (default) {
                is Long -> prefs.getLong(name, default)
                is String -> prefs.getString(name, default)!!
                is Int -> prefs.getInt(name, default)
                is Boolean -> prefs.getBoolean(name, default)
                is Float -> prefs.getFloat(name, default)
                else -> throw IllegalArgumentException("Type Error, cannot be saved!")
            } as T)
        }

    /**
     * 清除所有数据
     */
    fun clearPreference() =
        with(prefs.edit()) {
            // Wipes every key in the "3A" store, not just this property's entry.
            clear()
            apply()
        }

    /**
     * 清除指定key数据
     */
    fun clearPreference(key :String) =
        with(prefs.edit()) {
            // Removes md5(key), matching where delegate values are stored.
            remove(key.md5())
            apply()
        }

    companion object {

    }
}
