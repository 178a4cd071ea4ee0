/*
 * Sealed set of app events: two data classes carry a Boolean, and three objects are payload-free
 * signals.
 */
package com.tormerex.app.events

sealed class AppEvent {
    data class SocketStateChanged(val connected: Boolean) : AppEvent()
    data class GpsStateChanged(val enable: Boolean) : AppEvent()

    object UserLogOut401 : AppEvent()
    object DeliveryListUpdated : AppEvent()

    object FoucsOnActivityTab : AppEvent()
}
