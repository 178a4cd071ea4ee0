/*
 * Builds one shared Retrofit client on first use. It combines OkHttp with an in-memory cookie jar,
 * an auth interceptor fed by the token store, and Jackson set to ignore unknown JSON fields. The
 * client reads AppConfig.BASE_URL and the application context at that moment, so both must be set
 * before the first call.
 */
package com.tormerex.app.config

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.tormerex.app.SohaApplication
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.interceptor.AuthInterceptor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object RetrofitClient {

    val instance: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .cookieJar(SimpleCookieJar())
            .addInterceptor(AuthInterceptor(TokenStore(SohaApplication.appContext)))
            .build()
        val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        Retrofit.Builder()
            .baseUrl(AppConfig.BASE_URL)
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .build()
    }

    @JvmName("retrofit")
    fun getInstance(): Retrofit = instance

    /** Keeps the cookies each host sets, in memory, for the life of the process. */
    class SimpleCookieJar : CookieJar {
        private val cookies = mutableMapOf<String, List<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Replaces the host's cookies with the latest response's list rather than merging
            // them; the key is the host alone, so all ports and paths of a host share one entry.
            this.cookies[url.host] = cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.host].orEmpty()
    }
}
