// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.common.model

/** A latitude/longitude box given by its north-east and south-west corners. */
data class LatLngBounds(val northeast: LatLng, val southwest: LatLng)
