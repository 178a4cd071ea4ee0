// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.utils

import com.carto.graphics.Bitmap

object BitmapUtils {
    /** Wraps [bitmap] without copying it. */
    fun createBitmapFromAndroidBitmap(bitmap: android.graphics.Bitmap): Bitmap = Bitmap(bitmap)
}
