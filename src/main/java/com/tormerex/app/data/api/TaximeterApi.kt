/*
 * Declares the taximeter endpoints: reading one by IdDTO and sending a TaximeterUpdateDTO, both
 * returning a TaxiMeterDTO inside Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.data.dto.taximeter.TaxiMeterDTO
import com.tormerex.app.data.dto.taximeter.TaximeterUpdateDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TaximeterApi {
    @POST("api/app/taximeter/info")
    suspend fun taxiMeterInfo(@Body body: IdDTO): Response<ApiResult<TaxiMeterDTO>>

    /**
     * Returns the same TaxiMeterDTO as taxiMeterInfo.
     */
    @POST("api/app/taximeter/update")
    suspend fun updateTaximeter(@Body body: TaximeterUpdateDTO): Response<ApiResult<TaxiMeterDTO>>

}
