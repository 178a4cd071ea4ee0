/*
 * Sends account confirm, login and logout calls through LoginApi, each wrapped in an ApiResult by
 * safeApiCall.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.LoginApi
import com.tormerex.app.data.dto.login.ConfirmRequestDTO
import com.tormerex.app.data.dto.login.ConfirmResponseDTO
import com.tormerex.app.data.dto.login.LoginRequestDTO
import com.tormerex.app.data.dto.login.LoginResponseDTO

class LoginRepository(
    api: LoginApi = RetrofitClient.instance.create(LoginApi::class.java)
) {

    /**
     * Exposed as internal so code in the same module can reach the LoginApi used here.
     */
    internal val api = api

    suspend fun confirm(request: ConfirmRequestDTO): ApiResult<ConfirmResponseDTO> =
        safeApiCall { api.accountConfirm(request) }

    suspend fun login(request: LoginRequestDTO): ApiResult<LoginResponseDTO> =
        safeApiCall {
            // This changes the caller's own request object, so fromApp stays true on it
            // afterwards; it is set only when safeApiCall runs this block.
            request.fromApp = true
            return@safeApiCall api.accountLogin(request)
        }

    suspend fun logout(): ApiResult<String> = safeApiCall { api.accountLogout() }

}
