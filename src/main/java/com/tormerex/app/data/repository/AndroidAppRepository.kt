/*
 * Exposes AndroidAppApi's version check and profile fetch as suspend functions, each wrapped by
 * safeApiCall so the result comes back as an ApiResult.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.api.AndroidAppApi
import com.tormerex.app.data.dto.androidApp.AppVersionCheckDTO
import com.tormerex.app.data.dto.androidApp.AppVersionDTO
import com.tormerex.app.data.dto.profile.ProfileDTO

/**
 * Defaults to an AndroidAppApi built from the shared RetrofitClient instance, so it can be
 * constructed with no arguments.
 */
class AndroidAppRepository(
    private val api: AndroidAppApi = RetrofitClient
        .getInstance()
        .create(AndroidAppApi::class.java),
) {
    suspend fun checkVersion(request: AppVersionCheckDTO): ApiResult<AppVersionDTO> =
        safeApiCall { api.checkVersion(request) }

    suspend fun getProfile(): ApiResult<ProfileDTO> =
        safeApiCall { api.profile() }
}
