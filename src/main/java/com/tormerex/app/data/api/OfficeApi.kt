/*
 * Declares two Retrofit endpoints for a driver's own transporters: listing them and editing one's
 * status, each sending a request DTO in the POST body and returning Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.office.MyTransporterSetStatusRequestDTO
import com.tormerex.app.data.dto.office.MyTransporterSetStatusResponseDTO
import com.tormerex.app.data.dto.office.MyTransportersRequestDTO
import com.tormerex.app.data.dto.office.MyTransportersResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OfficeApi {
    @POST("api/app/mission/driver/transporter/mylist")
    suspend fun getMyTransporterList(@Body body: MyTransportersRequestDTO)
            : Response<ApiResult<MyTransportersResponseDTO>>

    /**
     * The status edit returns its own response DTO rather than a bare String.
     */
    @POST("api/app/mission/driver/transporter/status/edit")
    suspend fun setTransporterStatus(@Body body: MyTransporterSetStatusRequestDTO)
            : Response<ApiResult<MyTransporterSetStatusResponseDTO>>
}
