/*
 * Fetches the slider list for a HomeRequestDTO through SliderApi, wrapped in an ApiResult by
 * safeApiCall.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.SliderApi
import com.tormerex.app.data.dto.home.HomeRequestDTO
import com.tormerex.app.data.dto.slider.SliderListDTO

/**
 * The default api comes from the shared RetrofitClient instance.
 */
class HomeRepository(
    private val api: SliderApi = RetrofitClient.instance.create(SliderApi::class.java)
) {

    suspend fun getSliders(param: HomeRequestDTO): ApiResult<SliderListDTO> =
        safeApiCall { api.getSliders(param) }

}
