/*
 * Forwards nearest-vehicle lookups, reverse geocoding and search requests to GisApi, and returns
 * each response as the ApiResult that safeApiCall produces. The repository holds no state beyond
 * its api, so its calls need no particular order.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.GisApi
import com.tormerex.app.data.dto.gis.NearestDriverRequestDTO
import com.tormerex.app.data.dto.gis.NearestDriverResponseDTO
import com.tormerex.app.data.dto.gis.ReverserGeocodingRequestDTO
import com.tormerex.app.data.dto.gis.ReverserGeocodingResponseDTO
import com.tormerex.app.data.dto.gis.SearchRequestDTO
import com.tormerex.app.data.dto.gis.SearchResponseDTO

/**
 * When no api is passed, a GisApi is created from the shared RetrofitClient instance; passing one
 * lets callers supply another implementation.
 */
class GisRepository(
    private val api: GisApi = RetrofitClient.instance.create(GisApi::class.java)
) {

    suspend fun getNearestVehicle(data: NearestDriverRequestDTO): ApiResult<NearestDriverResponseDTO> {
        return safeApiCall { api.getNearestVehicle(data) }
    }

    suspend fun reverseGeocoding(data: ReverserGeocodingRequestDTO): ApiResult<ReverserGeocodingResponseDTO> {
        return safeApiCall { api.reverseGeocoding(data) }
    }

    suspend fun search(data: SearchRequestDTO): ApiResult<SearchResponseDTO> {
        return safeApiCall { api.search(data) }
    }

}
