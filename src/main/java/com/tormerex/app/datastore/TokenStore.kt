/*
 * Keeps one string token in preferences DataStore under the key "token". Each suspend read or
 * write is wrapped in runBlocking, so callers get synchronous calls that block the calling thread
 * until the operation finishes.
 */
package com.tormerex.app.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class TokenStore(private val context: Context) {

    companion object {
        private val TOKEN_KEY = stringPreferencesKey("token")
    }

    fun saveToken(token: String) = runBlocking {
        context.getDataStore().edit { prefs ->
            prefs[TOKEN_KEY] = token
        }
    }

    /**
     * Reads only the first emitted snapshot and returns null when no token has been stored.
     */
    fun getToken(): String? = runBlocking {
        context.getDataStore().data.first()[TOKEN_KEY]
    }

    fun clearToken() = runBlocking {
        context.getDataStore().edit { prefs ->
            prefs.remove(TOKEN_KEY)
        }
    }
}
