/*
 * Process-wide singleton holding shared state and a one-time event bus. Setters replace
 * SystemStatus in a StateFlow with modified copies so collectors see each change. A separate
 * StateFlow holds the profile, and clearDataOnLogout resets both flows. One-time events go through
 * a SharedFlow with no replay, so only current collectors receive them.
 */
package com.tormerex.app.events

import com.tormerex.app.data.dto.profile.ProfileDTO
import com.tormerex.app.ui.dialog.DeliveryOnlineMapDialog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

object ShareEvents {

    // -----------------------------
    // Dialog
    // -----------------------------
    var onlineMapDialog: DeliveryOnlineMapDialog? = null
    /**
     * JvmName avoids a JVM signature clash with the property's generated setter of the same name.
     */
    @JvmName("setOnlineMapDialogValue")
    fun setOnlineMapDialog(dialog: DeliveryOnlineMapDialog?) { onlineMapDialog = dialog }


    // -----------------------------
    // 1️⃣ STATE (lastLatLng + statuses)
    // -----------------------------
    data class SystemStatus(
        val lat: Double? = null,
        val lng: Double? = null,
        val websocketConnected: Boolean,
        val gpsEnable: Boolean
    )

    /**
     * Starts with no location and both flags false; clearDataOnLogout restores this same value.
     */
    private val _statusFlow = MutableStateFlow(SystemStatus(null, null, false, false))
    val statusFlow: StateFlow<SystemStatus> = _statusFlow

    // -----------------------------
    // Set profile info
    // -----------------------------
    private val _profileInfo = MutableStateFlow<ProfileDTO?>(null)
    val profileInfo: StateFlow<ProfileDTO?> = _profileInfo

    fun setProfile(prof: ProfileDTO) {
        _profileInfo.value = prof
    }

    fun clearDataOnLogout() {
        _profileInfo.value = null
        _statusFlow.value = SystemStatus(null, null, false, false)    }

    fun setWebSocketState(connected: Boolean) {
        // copy changes only this flag, keeping the location and the GPS flag.
        _statusFlow.value = _statusFlow.value.copy(websocketConnected = connected)
    }

    fun setGpsState(enable: Boolean) {
        _statusFlow.value = _statusFlow.value.copy(gpsEnable = enable)
    }

    /**
     * Unlike setGpsState, this also updates the GPS flag together with the position in one
     * emission.
     */
    fun setLastLocation(latP: Double, lngP: Double, enable: Boolean) {
        _statusFlow.value = _statusFlow.value.copy(
            lat = latP,
            lng = lngP,
            gpsEnable = enable
        )
    }

    // -----------------------------
    // 2️⃣ EVENTS (one-time events)
    // -----------------------------
    private val _events = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Holds up to 64 undelivered events; when full, the oldest is dropped, so emit never suspends.
     */
    val events: SharedFlow<Any> = _events


    suspend fun send(event: Any) {
        _events.emit(event)
    }

    /**
     * With DROP_OLDEST, tryEmit always succeeds; with no subscribers, the event is simply
     * discarded.
     */
    fun trySend(event: Any) {
        _events.tryEmit(event)
    }
}
