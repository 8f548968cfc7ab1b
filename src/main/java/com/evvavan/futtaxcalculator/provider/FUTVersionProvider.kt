package com.evvavan.futtaxcalculator.provider

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.evvavan.futtaxcalculator.R

class FUTVersionProvider(context: Context) {

    // Keep the application context rather than the caller's context
    private val appContext = context.applicationContext

    /**
     * Looked up on every access instead of being stored in a field.
     */
    private val prefs: SharedPreferences
        get() {
            return PreferenceManager.getDefaultSharedPreferences(appContext)
        }

    fun getFUTVersion(): String {
        // Get default value from string resource
        val defaultValue = appContext.getString(R.string.latest_fut_version)
        // Get preference key from string resource
        val key = appContext.getString(R.string.preference_key_fut_version)

        // getString has a nullable return type, so the elvis ensures callers always get a non-null
        // String, falling back to the bundled default.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

}
