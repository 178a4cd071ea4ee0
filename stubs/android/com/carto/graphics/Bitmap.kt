// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.graphics

/** A marker image; it keeps the Android bitmap it was made from. */
class Bitmap internal constructor(val androidBitmap: android.graphics.Bitmap)
