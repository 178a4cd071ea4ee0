/*
 * Gives callers suspend access to the office transporter endpoints: each method forwards its
 * request DTO to OfficeApi inside safeApiCall and returns the outcome as an ApiResult of the
 * matching response DTO.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.api.OfficeApi
import com.tormerex.app.data.dto.office.MyTransporterSetStatusRequestDTO
import com.tormerex.app.data.dto.office.MyTransporterSetStatusResponseDTO
import com.tormerex.app.data.dto.office.MyTransportersRequestDTO
import com.tormerex.app.data.dto.office.MyTransportersResponseDTO

class OfficeRepository(
    private val api: OfficeApi =
        RetrofitClient.instance.create(OfficeApi::class.java)
) {

    // -------------------------
    // My Transporter List
    // -------------------------
    suspend fun getMyTransporterList(
        request: MyTransportersRequestDTO
    ): ApiResult<MyTransportersResponseDTO> {
        // The request is passed through unchanged, with no validation or mapping in this layer.
        return safeApiCall {
            api.getMyTransporterList(request)
        }
    }

    // -------------------------
    // Set Transporter Status
    // -------------------------
    suspend fun setTransporterStatus(
        request: MyTransporterSetStatusRequestDTO
    ): ApiResult<MyTransporterSetStatusResponseDTO> {
        return safeApiCall {
            api.setTransporterStatus(request)
        }
    }
}
