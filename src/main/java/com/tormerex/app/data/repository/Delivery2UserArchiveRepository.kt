/*
 * Fetches one delivery by its id, or a list for a mission request, from Delivery2UserApi, with
 * safeApiCall wrapping each call into an ApiResult.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.api.Delivery2UserApi
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.Delivery2ListDTO
import com.tormerex.app.data.dto.delivery.DeliveryIdDTO
import com.tormerex.app.data.dto.delivery.Mission2ListRequestDTO

class Delivery2UserArchiveRepository(
    private val api: Delivery2UserApi = RetrofitClient
        .getInstance()
        .create(Delivery2UserApi::class.java),
) {
    suspend fun info(request: DeliveryIdDTO): ApiResult<Delivery2DTO> = safeApiCall { api.deliveryInfo(request) }

    /**
     * Forwards to the API's getMissionList call, so this method's name differs from the call's
     * name, and passes the request DTO through unchanged.
     */
    suspend fun list(request: Mission2ListRequestDTO): ApiResult<Delivery2ListDTO> = safeApiCall { api.getMissionList(request) }
}
