/*
 * Adds the saved token to every outgoing OkHttp request as a "token" header, reading it from
 * TokenStore by blocking the calling thread; requests pass through unchanged when the token is
 * null or blank.
 */
package com.tormerex.app.interceptor

import com.tormerex.app.datastore.TokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val dataStore: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking {
            dataStore.getToken()
        }

        // Attach the stored token as a header when one is available
        val request = if (!token.isNullOrBlank()) {
            chain.request().newBuilder()
                .addHeader("token", token)
                .build()
        } else {
            chain.request()
        }

        return chain.proceed(request)
    }
}
