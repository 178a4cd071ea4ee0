// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.mapsdk.model

import com.carto.styles.LineStyle
import org.neshan.common.model.LatLng

/** A line through [points] in order, drawn with [style]. */
class Polyline(points: List<LatLng>, val style: LineStyle) {
    /** A copy of the points passed in, so later changes to the caller's list do not move the line. */
    val points: List<LatLng> = points.toList()
}
