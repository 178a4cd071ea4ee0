/*
 * Fetches and updates taximeter data through the remote TaximeterApi, returning each response as
 * an ApiResult built by safeApiCall.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.TaximeterApi
import com.tormerex.app.data.dto.taximeter.TaxiMeterDTO
import com.tormerex.app.data.dto.taximeter.TaximeterUpdateDTO

/**
 * The api defaults to a Retrofit implementation from the shared RetrofitClient instance; passing
 * another TaximeterApi to the constructor replaces it.
 */
class TaximeterRepository(
    private val api: TaximeterApi = RetrofitClient.getInstance().create(
        TaximeterApi::class.java
    )
) {
    suspend fun taxiMeterInfo(request: IdDTO): ApiResult<TaxiMeterDTO> =
        safeApiCall { api.taxiMeterInfo(request) }
    suspend fun updateTaximeter(request: TaximeterUpdateDTO): ApiResult<TaxiMeterDTO> =
        safeApiCall { api.updateTaximeter(request) }
}
