/*
 * Declares storage endpoints for starting, joining and syncing, each a suspend Retrofit POST with
 * a request body and a Response<ApiResult<…>> result.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.socketStorage.JoinRequestDTO
import com.tormerex.app.data.dto.socketStorage.JoinResponseDTO
import com.tormerex.app.data.dto.socketStorage.StartStorageRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SocketStorageApi {
    @POST("api/app/storage/start")
    suspend fun start(@Body body: StartStorageRequestDTO): Response<ApiResult<String>>

    @POST("api/app/storage/join")
    suspend fun join(@Body body: JoinRequestDTO): Response<ApiResult<JoinResponseDTO>>

    /**
     * Sync sends the same StartStorageRequestDTO as start and likewise returns only a String.
     */
    @POST("api/app/storage/sync")
    suspend fun syncData(@Body body: StartStorageRequestDTO): Response<ApiResult<String>>
}
