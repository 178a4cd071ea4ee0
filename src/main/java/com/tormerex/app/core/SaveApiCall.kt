package com.tormerex.app.core

import com.tormerex.app.core.dto.ApiResult
import r3.P_2

/**
 * Every outcome is returned as an ApiResult. A body is passed through only when isOk(); otherwise
 * the result has r = 0.
 */
suspend fun <T> safeApiCall(call: suspend () -> P_2<ApiResult<T>>): ApiResult<T> {
    return try {
        val response = call()
        val meta = response.a
        val body = response.b

        // u: whether the response was successful; i: its status code
        if (meta.u) {
            if (body != null && body.isOk())
                body
            else
                ApiResult<T>().apply {
                    msg = body?.msg ?: "عملیات ناموفق بود"
                    r = 0          // IsFailed
                    code = body?.code ?: meta.i
                }
        } else {
            // خطای سطح HTTP
            ApiResult<T>().apply {
                msg = "خطای سرور: ${meta.i}"
                r = 0
                code = meta.i
            }
        }

    } catch (e: Exception) {
        // code stays null here because no status was received.
        ApiResult<T>().apply {
            msg = "خطای اتصال: ${e.localizedMessage}"
            r = 0
        }
    }
}
