package com.tormerex.app.core

import com.tormerex.app.core.dto.ApiResult
import retrofit2.Response

/**
 * Every outcome is returned as an ApiResult. A body is passed through only when isOk(); otherwise
 * the result has r = 0.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<ApiResult<T>>): ApiResult<T> {
    return try {
        val response = call()
        val body = response.body()

        if (response.isSuccessful) {
            if (body != null && body.isOk())
                body
            else
                ApiResult<T>().apply {
                    msg = body?.msg ?: "عملیات ناموفق بود"
                    r = 0          // IsFailed
                    code = body?.code ?: response.code()
                }
        } else {
            // خطای سطح HTTP
            ApiResult<T>().apply {
                msg = "خطای سرور: ${response.code()}"
                r = 0
                code = response.code()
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
