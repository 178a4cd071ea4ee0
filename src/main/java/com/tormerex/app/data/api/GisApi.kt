/*
 * Declares the GIS Retrofit endpoints: text search, reverse geocoding and nearest vehicles, each a
 * suspend POST that sends a request DTO and returns Response<ApiResult<…>> with the matching
 * response DTO.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.gis.NearestDriverRequestDTO
import com.tormerex.app.data.dto.gis.NearestDriverResponseDTO
import com.tormerex.app.data.dto.gis.ReverserGeocodingRequestDTO
import com.tormerex.app.data.dto.gis.ReverserGeocodingResponseDTO
import com.tormerex.app.data.dto.gis.SearchRequestDTO
import com.tormerex.app.data.dto.gis.SearchResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface GisApi {
    @POST("api/app/gis/function/search")
    suspend fun search(@Body body: SearchRequestDTO): Response<ApiResult<SearchResponseDTO>>

    @POST("api/app/gis/function/reverse-geocoding")
    suspend fun reverseGeocoding(@Body body: ReverserGeocodingRequestDTO): Response<ApiResult<ReverserGeocodingResponseDTO>>

    /**
     * Sends a NearestDriverRequestDTO and gets NearestDriverResponseDTO back, though the path
     * names vehicles.
     */
    @POST("api/app/gis/function/nearest-vehicles")
    suspend fun getNearestVehicle(@Body body: NearestDriverRequestDTO): Response<ApiResult<NearestDriverResponseDTO>>
}
