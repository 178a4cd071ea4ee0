/*
 * Wraps the alert calls of AlertApi as suspend functions, each passing its call to safeApiCall so
 * callers get an ApiResult instead of the raw response.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.data.api.AlertApi
import com.tormerex.app.data.dto.alert.GeneralMessageCountDTO
import com.tormerex.app.data.dto.alert.GeneralMessageListDTO
import com.tormerex.app.data.dto.alert.GeneralMessageListRequestDTO

/**
 * By default the api comes from the shared RetrofitClient instance through Retrofit's create, but
 * a caller may pass any other AlertApi.
 */
class AlertRepository(
    private val api: AlertApi = RetrofitClient
        .getInstance()
        .create(AlertApi::class.java),
) {
    suspend fun confirmByUser(data: IdDTO): ApiResult<String> = safeApiCall { api.confirmByUser(data) }

    suspend fun getMessageCount(): ApiResult<GeneralMessageCountDTO> = safeApiCall { api.getMessageCount() }

    suspend fun list(data: GeneralMessageListRequestDTO): ApiResult<GeneralMessageListDTO> = safeApiCall { api.list(data) }

    suspend fun seenMessages(): ApiResult<String> = safeApiCall { api.seenMessages() }
}
