package com.tormerex.app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Its own file: SettingsDataStore owns "app_settings", and two DataStores on one file fail.
private val Context.tokenDataStore by preferencesDataStore(name = "token_store")

/**
 * Every caller gets this single file-private DataStore for "token_store".
 */
fun Context.getDataStore(): DataStore<Preferences> = tokenDataStore
