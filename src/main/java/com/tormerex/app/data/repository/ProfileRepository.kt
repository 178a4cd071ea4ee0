/*
 * Wraps the three ProfileApi calls as suspend functions returning ApiResult, so loading, reading
 * and saving the profile all go through safeApiCall the same way.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.api.ProfileApi
import com.tormerex.app.data.dto.profile.ProfileDTO
import com.tormerex.app.data.dto.profile.ProfileEditInfoDTO
import com.tormerex.app.data.dto.profile.ProfileEditResponseDTO

class ProfileRepository(
    private val api: ProfileApi = RetrofitClient.instance.create(ProfileApi::class.java)
) {

    suspend fun loadProfileEdit(): ApiResult<ProfileEditResponseDTO> {
        return safeApiCall { api.profileEdit() }
    }

    suspend fun profile(): ApiResult<ProfileDTO> {
        return safeApiCall { api.profile() }
    }

    /**
     * Unlike the two loaders, saving yields a plain String result rather than a profile DTO.
     */
    suspend fun saveProfileEdit(request: ProfileEditInfoDTO): ApiResult<String> {
        return safeApiCall { api.profileSave(request) }
    }
}
