// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

/** How a marker is oriented on the map. */
enum class BillboardOrientation {
    /** Lies flat on the ground. */
    BILLBOARD_ORIENTATION_GROUND,
}
