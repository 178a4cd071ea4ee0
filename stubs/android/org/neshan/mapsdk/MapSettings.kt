// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.mapsdk

/** Interaction options of a [MapView]. The stand-in only records them. */
class MapSettings internal constructor() {
    private var mapRotationEnabled = true
    private var myLocationButtonEnabled = true

    fun setMapRotationEnabled(enabled: Boolean) {
        mapRotationEnabled = enabled
    }

    fun setMyLocationButtonEnabled(enabled: Boolean) {
        myLocationButtonEnabled = enabled
    }
}
