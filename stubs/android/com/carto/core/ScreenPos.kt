// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.core

/** A point on the screen in pixels. */
data class ScreenPos(val x: Float, val y: Float)
