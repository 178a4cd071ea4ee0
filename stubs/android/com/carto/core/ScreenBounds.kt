// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.core

/** A screen rectangle between two opposite corners, in pixels. */
data class ScreenBounds(val min: ScreenPos, val max: ScreenPos)
