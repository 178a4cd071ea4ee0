/*
 * Declares the account endpoints: login, confirm and logout, each a suspend Retrofit POST
 * returning Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.login.ConfirmRequestDTO
import com.tormerex.app.data.dto.login.ConfirmResponseDTO
import com.tormerex.app.data.dto.login.LoginRequestDTO
import com.tormerex.app.data.dto.login.LoginResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("api/app/account/login")
    suspend fun accountLogin(@Body body: LoginRequestDTO): Response<ApiResult<LoginResponseDTO>>

    /**
     * Confirm takes its own ConfirmRequestDTO; nothing here links it to the login response, so the
     * caller carries any needed values across.
     */
    @POST("api/app/account/confirm")
    suspend fun accountConfirm(@Body body: ConfirmRequestDTO):
            Response<ApiResult<ConfirmResponseDTO>>

    @POST("api/app/account/logout")
    suspend fun accountLogout(): Response<ApiResult<String>>

}
