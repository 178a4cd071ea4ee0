// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.graphics

/** An RGBA colour, each component 0 to 255. */
data class Color(val r: Short, val g: Short, val b: Short, val a: Short)
