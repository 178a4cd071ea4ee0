/*
 * Edits, lists and removes saved addresses by passing request DTOs to MyAddressApi, and returns
 * each outcome as the ApiResult built by safeApiCall.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.MyAddressApi
import com.tormerex.app.data.dto.myaddress.MyAddressEditRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditResponseDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListResponseDTO

/**
 * Without an explicit api, one is created from the shared RetrofitClient instance.
 */
class MyAddressRepository(
    private val api: MyAddressApi = RetrofitClient.instance.create(MyAddressApi::class.java)
) {

    suspend fun editAddress(request: MyAddressEditRequestDTO): ApiResult<MyAddressEditResponseDTO> =
        safeApiCall { api.editAddress(request) }

    suspend fun getAddressList(request: MyAddressListRequestDTO): ApiResult<MyAddressListResponseDTO> =
        safeApiCall { api.getAddressList(request) }

    /**
     * Removal takes only an IdDTO naming the address, and its result is typed as a plain String.
     */
    suspend fun removeAddress(request: IdDTO): ApiResult<String> =
        safeApiCall { api.removeAddress(request) }
}
