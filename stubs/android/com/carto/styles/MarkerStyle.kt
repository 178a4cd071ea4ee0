// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

import com.carto.graphics.Bitmap

/** How a marker is drawn; made by [MarkerStyleBuilder]. */
class MarkerStyle internal constructor(
    val size: Float,
    val bitmap: Bitmap?,
    val anchorX: Float,
    val anchorY: Float,
    val orientationMode: BillboardOrientation?,
    val animationStyle: AnimationStyle?,
)
