/*
 * Wraps one private SharedPreferences file holding cached strings, a first-start flag and an IMEI.
 * One editor is made at construction and reused by every setter, and each write is saved with
 * apply, which does not wait for the disk.
 */
package com.obdavik.obdavik.repo

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager(private val mContext: Context) {
    val PREFERENCE_NAME = "dataInfo"
    private val KEY_FIRST_START = "is_first_start"
    private val KEY_IMEI = "imei"
    private var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor

    companion object {
        private var preferenceManager: PreferenceManager? = null
        @Synchronized
        fun getInstance(context: Context): PreferenceManager {
            // The first caller's context is kept; later calls return that instance and ignore
            // their argument.
            if (preferenceManager == null) preferenceManager = PreferenceManager(context)
            return preferenceManager!!
        }
    }

    init {
        sharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    fun setDataCache(key: String, cache: String) {
        editor.putString(key, cache)
        editor.apply()
    }

    fun getDataCache(key: String): String {
        // A missing key reads as an empty string, not null.
        return sharedPreferences.getString(key, "")
    }

    fun setFirstStart(isFirst: Boolean) {
        editor.putBoolean(KEY_FIRST_START, isFirst).apply()
    }

    /**
     * Defaults to true, so this stays true until setFirstStart(false) is called.
     */
    fun isFirstStart(): Boolean = sharedPreferences.getBoolean(KEY_FIRST_START, true)

    fun setIMEI(imei: String) {
        editor.putString(KEY_IMEI, imei).apply()
    }

    fun getIMEI(): String? = sharedPreferences.getString(KEY_IMEI, null)

}
