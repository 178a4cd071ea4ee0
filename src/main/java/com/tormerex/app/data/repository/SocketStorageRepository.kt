/*
 * Exposes the socket storage endpoints as suspend calls: join returns a JoinResponseDTO, while
 * start and syncData send the same StartStorageRequestDTO and each return a String, all wrapped by
 * safeApiCall into ApiResult.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.api.SocketStorageApi
import com.tormerex.app.data.dto.socketStorage.JoinRequestDTO
import com.tormerex.app.data.dto.socketStorage.JoinResponseDTO
import com.tormerex.app.data.dto.socketStorage.StartStorageRequestDTO

class SocketStorageRepository(
    private val api: SocketStorageApi =
        RetrofitClient.instance.create(SocketStorageApi::class.java)
) {

    suspend fun join(request: JoinRequestDTO): ApiResult<JoinResponseDTO> {
        return safeApiCall { api.join(request) }
    }

    suspend fun start(request: StartStorageRequestDTO): ApiResult<String> {
        return safeApiCall { api.start(request) }
    }

    /**
     * Takes the same request type as start but calls a separate endpoint, api.syncData.
     */
    suspend fun syncData(request: StartStorageRequestDTO): ApiResult<String> {
        return safeApiCall { api.syncData(request) }
    }
}
