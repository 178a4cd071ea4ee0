/*
 * Declares two Retrofit POST endpoints used at app level: loading the profile, and a version check
 * that sends an AppVersionCheckDTO and gets back an AppVersionDTO.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.androidApp.AppVersionCheckDTO
import com.tormerex.app.data.dto.androidApp.AppVersionDTO
import com.tormerex.app.data.dto.profile.ProfileDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AndroidAppApi {

    /**
     * Uses the same path and return type as ProfileApi.profile.
     */
    @POST("api/app/profile/info")
    suspend fun profile(): Response<ApiResult<ProfileDTO>>

    @POST("api/app/android/check-version")
    suspend fun checkVersion(@Body body: AppVersionCheckDTO):
            Response<ApiResult<AppVersionDTO>>

}
