/*
 * Keeps two settings in a Preferences DataStore named "app_settings": an on/off flag exposed as a
 * live Flow and a latitude/longitude pair read once, with suspend setters that write through edit.
 */
package com.tormerex.app.datastore

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object SettingsDataStore {

    /**
     * The delegate keeps a single DataStore for this name; a second instance on the same file
     * would conflict.
     */
    private val Context.dataStore by preferencesDataStore(name = "app_settings")

    private val KEY_FEATURE = booleanPreferencesKey("gps_device_enable")
    private val KEY_LOCATION_LAT = doublePreferencesKey("last_location_lat")
    private val KEY_LOCATION_LON = doublePreferencesKey("last_location_lng")


    /**
     * Emits false until set, and emits again after any edit to this store.
     */
    fun getGPSFromDeviceEnable(context: Context): Flow<Boolean> = context.dataStore.data.map { prefs ->
            prefs[KEY_FEATURE] ?: false
        }

    data class LastLocation(val lat: Double, val lng: Double)

    /**
     * Reads the current snapshot only; unsaved keys become 0.0, so a never-saved location equals a
     * real point at 0,0.
     */
    suspend fun getLastLocationOnce(context: Context): LastLocation {
        val prefs = context.dataStore.data.first()
        val lat = prefs[KEY_LOCATION_LAT] ?: 0.0
        val lng = prefs[KEY_LOCATION_LON] ?: 0.0
        return LastLocation(lat, lng)
    }

    suspend fun setGPSFromDeviceEnable(context: Context, value: Boolean) {
        context.dataStore.edit { it[KEY_FEATURE] = value }
    }

    suspend fun setLastLocationLatLng(context: Context, lat: Double, lng: Double) {
        // One edit commits both values together, so a reader never sees a new lat with an old lng.
        context.dataStore.edit {
            it[KEY_LOCATION_LAT] = lat
            it[KEY_LOCATION_LON] = lng
        }
    }

}
