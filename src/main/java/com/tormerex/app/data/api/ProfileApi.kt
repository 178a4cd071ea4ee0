/*
 * Declares profile endpoints: reading the profile, fetching edit data, and saving the edited
 * ProfileEditInfoDTO.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.profile.ProfileDTO
import com.tormerex.app.data.dto.profile.ProfileEditInfoDTO
import com.tormerex.app.data.dto.profile.ProfileEditResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileApi {

    /**
     * Same path and ProfileDTO result as AndroidAppApi.profile.
     */
    @POST("api/app/profile/info")
    suspend fun profile(): Response<ApiResult<ProfileDTO>>

    @POST("api/app/profile/edit")
    suspend fun profileEdit(): Response<ApiResult<ProfileEditResponseDTO>>

    /**
     * Save returns only a String inside ApiResult, not a ProfileDTO.
     */
    @POST("api/app/profile/edit/save")
    suspend fun profileSave(@Body body: ProfileEditInfoDTO)
            : Response<ApiResult<String>>
}
