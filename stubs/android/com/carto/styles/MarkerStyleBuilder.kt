// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

import com.carto.graphics.Bitmap

/**
 * Collects marker settings. A null [orientationMode] keeps the marker upright, facing the viewer.
 */
class MarkerStyleBuilder {
    var size = 20f
    var bitmap: Bitmap? = null
    var orientationMode: BillboardOrientation? = null
    private var anchorX = 0f
    private var anchorY = 0f
    private var animation: AnimationStyle? = null

    /** Sets the point of the bitmap that sits on the marker's position. */
    fun setAnchorPoint(x: Float, y: Float) {
        anchorX = x
        anchorY = y
    }

    fun setAnimationStyle(style: AnimationStyle) {
        animation = style
    }

    fun buildStyle() = MarkerStyle(size, bitmap, anchorX, anchorY, orientationMode, animation)
}
