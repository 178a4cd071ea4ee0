/*
 * Saves and reads one session token in private SharedPreferences.
 */
package com.tormerex.app.datastore

import android.content.Context

class SessionStore(context: Context) {
    private val dataStore =
        context.getSharedPreferences("session_store", Context.MODE_PRIVATE)

    fun getToken(): String? = dataStore.getString("token", null)
    /**
     * apply() writes to disk asynchronously, but getToken sees the new value at once.
     */
    fun saveToken(token: String) = dataStore.edit().putString("token", token).apply()
}
