// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

import com.carto.graphics.Color

/** How a line is drawn; made by [LineStyleBuilder]. */
class LineStyle internal constructor(val color: Color, val width: Float)
