/*
 * Declares one Retrofit POST that sends a HomeRequestDTO and returns the home slider list as
 * Response<ApiResult<SliderListDTO>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.home.HomeRequestDTO
import com.tormerex.app.data.dto.slider.SliderListDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SliderApi {
    @POST("api/app/slider/home/all")
    suspend fun getSliders(@Body param: HomeRequestDTO): Response<ApiResult<SliderListDTO>>
}
