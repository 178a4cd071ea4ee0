// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

import com.carto.graphics.Color

/** Collects line settings; the default is an opaque black line one unit wide. */
class LineStyleBuilder {
    var color = Color(0, 0, 0, 255)
    var width = 1f

    fun buildStyle() = LineStyle(color, width)
}
