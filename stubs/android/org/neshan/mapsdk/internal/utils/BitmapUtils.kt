// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.mapsdk.internal.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
    /** Returns [bitmap] rotated clockwise by [angle] degrees; the result grows to fit the corners. */
    fun rotate(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
