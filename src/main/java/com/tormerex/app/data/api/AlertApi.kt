/*
 * Declares Retrofit endpoints for general messages: fetching a count, listing by a request body,
 * marking messages seen and confirming one by id. Every method is a suspend POST returning
 * Response<ApiResult<…>>, so callers check both the HTTP status and the wrapped result.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.data.dto.alert.GeneralMessageCountDTO
import com.tormerex.app.data.dto.alert.GeneralMessageListDTO
import com.tormerex.app.data.dto.alert.GeneralMessageListRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AlertApi {
    @POST("api/app/generalmessage/count")
    suspend fun getMessageCount(): Response<ApiResult<GeneralMessageCountDTO>>

    @POST("api/app/generalmessage/list")
    suspend fun list(
        @Body body: GeneralMessageListRequestDTO
    ): Response<ApiResult<GeneralMessageListDTO>>

    /**
     * Takes no parameters, so it cannot name particular messages.
     */
    @POST("api/app/generalmessage/seen")
    suspend fun seenMessages(): Response<ApiResult<String>>

    @POST("api/app/generalmessage/confirm")
    suspend fun confirmByUser(
        @Body body: IdDTO
    ): Response<ApiResult<String>>
}
