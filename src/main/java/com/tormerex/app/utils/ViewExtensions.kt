/*
 * Adds View helpers that check on-screen visibility and set the enabled state of a whole view
 * subtree.
 */
package com.tormerex.app.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

fun View.isActuallyVisible(): Boolean {
    if (!isShown) return false

    val actualPosition = Rect()
    // This is false when the view is entirely clipped or off-screen.
    return getGlobalVisibleRect(actualPosition)
}

fun View.setEnabledRecursively(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).setEnabledRecursively(enabled)
        }
    }
}
