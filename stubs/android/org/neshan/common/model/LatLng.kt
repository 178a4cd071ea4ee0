// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.common.model

/** A geographic position in degrees. */
data class LatLng(val latitude: Double, val longitude: Double)
