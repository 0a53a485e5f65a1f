package com.zennerel.manager.util

import android.content.Context
import android.content.SharedPreferences
import com.zennerel.manager.app.MddApp

/**
 * The app's SharedPreferences file of the given name. Writes are saved with apply().
 */
class SharedWrapper private constructor(name: String) {

    private val prefs: SharedPreferences =
        MddApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        /**
         * The application must have been created (MddApp.onCreate) before the first call.
         */
        @JvmStatic
        fun getInstance(name: String): SharedWrapper = SharedWrapper(name)
    }
}
