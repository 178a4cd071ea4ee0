package com.tormerex.app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Extension function برای گرفتن Activity از هر Context
 * @return Activity یا null در صورت عدم وجود Activity
 */
fun Context.getActivity(): Activity? {
    var context = this
    // Follows baseContext links and returns null once a context that is not a ContextWrapper is
    // reached.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
