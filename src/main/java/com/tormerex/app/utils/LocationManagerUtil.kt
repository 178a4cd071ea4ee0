/*
 * Obtains one latitude and longitude pair for an activity and passes it to a callback, passing
 * nulls when fine-location permission is missing or the GPS provider is off. getUserLocation tries
 * the fused provider's last known location when Google Play services is available. When services
 * are unavailable, or that location is null, it falls back to readFromLocationManager, which waits
 * for the first GPS update. Each fix reported this way is also saved through SettingsDataStore,
 * but only when the activity is a LifecycleOwner, because the save runs in its lifecycle scope.
 */
package com.tormerex.app.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.tormerex.app.datastore.SettingsDataStore
import kotlinx.coroutines.launch

class LocationManagerUtil {
    /**
     * The callback gets either two nulls or two real coordinates; nothing here calls it again
     * after the user answers the permission request, so a caller that wants a location after the
     * grant must call again.
     */
    fun getUserLocation(
        context: Activity,
        onResult: (Double?, Double?) -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission; no location can be reported this time
            ActivityCompat.requestPermissions(context, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION), 1001)
            onResult(null, null)
            return
        }

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This check comes before either source is tried, so even the fused provider path needs
        // GPS enabled.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onResult(null, null)
            return
        }

        // Any result other than SUCCESS, such as services being missing or needing an update,
        // skips the fused client.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            fusedLocationClient.lastLocation.addOnSuccessListener { loc: Location? ->
                if (loc != null) {
                    onResult(loc.latitude, loc.longitude)
                    // onResult runs before the save is launched, so the caller never waits on the
                    // data store.
                    if (context is LifecycleOwner) {
                        context.lifecycleScope.launch {
                            SettingsDataStore.setLastLocationLatLng(context, loc.latitude, loc.longitude)
                        }
                    }
                } else {
                    // No last known location, wait for a GPS update instead
                    readFromLocationManager(context, locationManager, onResult)
                }
            }
            // This returns before the listener fires; the result arrives later through the task
            // callback.
            return
        }

        readFromLocationManager(context, locationManager, onResult)
    }

    private fun readFromLocationManager(
        activity: Activity,
        locationManager: LocationManager,
        onResult: (Double?, Double?) -> Unit
    ) {
        // The permission is checked again here because requestLocationUpdates needs it, and it
        // could have been revoked while the fused lookup was pending.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onResult(null, null)
            return
        }

        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                onResult(location.latitude, location.longitude)
                if (activity is LifecycleOwner) {
                    activity.lifecycleScope.launch {
                        SettingsDataStore.setLastLocationLatLng(activity, location.latitude, location.longitude)
                    }
                }
                // Removing updates after the first fix makes the listener one-shot; without it,
                // onResult would run again about every second.
                locationManager.removeUpdates(this)
            }
        }
        try {
            // Updates every 1000 ms with no minimum distance; if no fix arrives before the activity
            // is destroyed, onResult is never called.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener)
            // A request still waiting for a fix ends with the activity.
            if (activity is LifecycleOwner) activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = locationManager.removeUpdates(listener)
            })
        } catch (e: SecurityException) {
            e.printStackTrace()
            // A revoked permission shows up here as nulls, the same as the other failure paths.
            onResult(null, null)
        }
    }
}
