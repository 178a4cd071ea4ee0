/*
 * Declares the saved-address endpoints under api/app/mission/myaddress: listing, editing and
 * removing, each a suspend Retrofit POST returning Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditResponseDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MyAddressApi {
    @POST("api/app/mission/myaddress/list")
    suspend fun getAddressList(@Body body: MyAddressListRequestDTO) :
            Response<ApiResult<MyAddressListResponseDTO>>

    @POST("api/app/mission/myaddress/edit")
    suspend fun editAddress(@Body body: MyAddressEditRequestDTO) :
            Response<ApiResult<MyAddressEditResponseDTO>>

    /**
     * Removal takes a generic IdDTO and yields only a String, unlike edit, which returns
     * MyAddressEditResponseDTO.
     */
    @POST("api/app/mission/myaddress/remove")
    suspend fun removeAddress(@Body body: IdDTO) : Response<ApiResult<String>>

}
