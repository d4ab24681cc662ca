package com.fenvivia.drupsc.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store, kept in the SharedPreferences file "app-session". initialize must run
 * (MainActivity.onCreate) before any other call.
 */
object AppSession {
    private lateinit var preferences: SharedPreferences

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("app-session", Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun put(key: String, value: String) = putString(key, value)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /**
     * Clears the values held in memory too, so nothing of the old session is read before the next
     * initialize.
     */
    fun deleteSharedPreferences(context: Context, name: String) {
        preferences.edit().clear().commit()
        context.deleteSharedPreferences(name)
    }
}
