package com.tormerex.app.core

import com.tormerex.app.core.dto.ApiResult
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * Every outcome but cancellation is returned as an ApiResult. A body is passed through only when isOk(); otherwise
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
                    // The body's own code wins; the HTTP status is used only when the body or its
                    // code is null.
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

    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of turning into a failed result.
        throw e
    } catch (e: Exception) {
        // code stays null here because no status was received.
        ApiResult<T>().apply {
            msg = "خطای اتصال: ${e.localizedMessage}"
            r = 0
        }
    }
}
