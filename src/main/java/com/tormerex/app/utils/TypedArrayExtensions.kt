package com.tormerex.app.utils

import android.content.Context
import android.content.res.TypedArray

/**
 * Extension function برای getDimension که برمی‌گرداند با واحد DP
 * @param context Context برای محاسبه displayMetrics
 * @param defaultDp مقدار پیش‌فرض (DP)
 * @return مقدار بر حسب DP
 */
fun TypedArray.getDimensionDp(index: Int, context: Context, defaultDp: Float = 0f) =
    getDimension(index, defaultDp * context.resources.displayMetrics.density) /
            context.resources.displayMetrics.density

/**
 * Extension function برای getDimension که برمی‌گرداند با واحد SP
 * @param context Context برای محاسبه displayMetrics
 * @param defaultSp مقدار پیش‌فرض (SP)
 * @return مقدار بر حسب SP
 */
fun TypedArray.getDimensionSp(index: Int, context: Context, defaultSp: Float = 8f) =
    getDimension(index, defaultSp * context.resources.configuration.fontScale * context.resources.displayMetrics.density) /
            (context.resources.configuration.fontScale * context.resources.displayMetrics.density)
