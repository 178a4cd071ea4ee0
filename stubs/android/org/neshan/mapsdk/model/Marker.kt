// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.mapsdk.model

import com.carto.styles.MarkerStyle
import org.neshan.common.model.LatLng

/** A marker drawn with [style] at [latLng]; both can be replaced while it is on the map. */
class Marker(var latLng: LatLng, var style: MarkerStyle)
