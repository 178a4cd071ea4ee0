/*
 * Declares the user-side Retrofit endpoints of the mission2 flow: vehicle types, mission lists and
 * details, creating general, taxi2 and handtohand2 missions, listing transporters for them,
 * accepting a price, payment and cancelling. Each mission kind has a parallel set of paths under
 * api/app/mission2/user/new/<kind>/, and most of those take NewMission2AllRequestDTO or
 * NewMission2AcceptPriceRequestDTO. Every method is a suspend POST returning
 * Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.EnumListDTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.Delivery2ListDTO
import com.tormerex.app.data.dto.delivery.DeliveryIdDTO
import com.tormerex.app.data.dto.delivery.Mission2ListRequestDTO
import com.tormerex.app.data.dto.delivery.NewHandToHandMission2ParamsResponseDTO
import com.tormerex.app.data.dto.delivery.NewMission2AcceptPriceRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllResponseDTO
import com.tormerex.app.data.dto.delivery.NewRequest2DTO
import com.tormerex.app.data.dto.delivery.Payment2DTO
import com.tormerex.app.data.dto.delivery.Person2ListDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface Delivery2UserApi {
    /**
     * Lives under api/app/enum rather than mission2 and takes no body; it returns an EnumListDTO.
     */
    @POST("api/app/enum/vehicle-types")
    suspend fun getServiceVehicleTypes(): Response<ApiResult<EnumListDTO>>

    @POST("api/app/mission2/user/delivery2/list")
    suspend fun getMissionList(@Body body: Mission2ListRequestDTO) :
            Response<ApiResult<Delivery2ListDTO>>

    /**
     * The path uses delivery/info while the list lives under delivery2/list.
     */
    @POST("api/app/mission2/user/delivery/info")
    suspend fun deliveryInfo(@Body body: DeliveryIdDTO) :
            Response<ApiResult<Delivery2DTO>>

    /**
     * The general and taxi2 all calls return NewMission2AllResponseDTO, the same type every
     * accept-price call returns.
     */
    @POST("api/app/mission2/user/new/general/all")
    suspend fun newMissionGeneral(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<NewMission2AllResponseDTO>>

    @POST("api/app/mission2/user/new/taxi2/all")
    suspend fun newMissionTaxi2(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<NewMission2AllResponseDTO>>

    @POST("api/app/mission2/user/new/general/accept-price")
    suspend fun acceptPriceGeneral(@Body body: NewMission2AcceptPriceRequestDTO) :
            Response<ApiResult<NewMission2AllResponseDTO>>

    /**
     * Transporter lists for general, taxi2 and handtohand2 all send NewMission2AllRequestDTO and
     * return Person2ListDTO.
     */
    @POST("api/app/mission2/user/new/general/transporter/list")
    suspend fun newMissionGeneralTransporterList(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<Person2ListDTO>>

    @POST("api/app/mission2/user/new/taxi2/transporter/list")
    suspend fun newMissionTaxiTransporterList(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<Person2ListDTO>>

    @POST("api/app/mission2/user/new/taxi2/accept-price")
    suspend fun acceptPriceTaxi(@Body body: NewMission2AcceptPriceRequestDTO) :
            Response<ApiResult<NewMission2AllResponseDTO>>

    @POST("api/app/mission2/user/payment/all")
    suspend fun paymentAllPriceFromWallet(@Body body: DeliveryIdDTO) :
            Response<ApiResult<Payment2DTO>>

    @POST("api/app/mission2/user/delivery2/cancel")
    suspend fun cancelDelivery2(@Body body: DeliveryIdDTO) :
            Response<ApiResult<String>>

    /**
     * Unlike the general and taxi2 all calls, the handtohand2 one returns Person2ListDTO, the
     * transporter-list type, instead of NewMission2AllResponseDTO.
     */
    @POST("api/app/mission2/user/new/handtohand2/all")
    suspend fun newMissionHandToHand2(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<Person2ListDTO>>

    @POST("api/app/mission2/user/new/handtohand2/transporter/list")
    suspend fun newMissionHandToHandTransporterList(@Body body: NewMission2AllRequestDTO) :
            Response<ApiResult<Person2ListDTO>>

    @POST("api/app/mission2/user/new/handtohand2/accept-price")
    suspend fun newMissionHandToHand2AcceptPrice(@Body body: NewMission2AcceptPriceRequestDTO) :
            Response<ApiResult<NewMission2AllResponseDTO>>

    /**
     * Both params calls, handtohand2 and taxi2, send NewRequest2DTO and share
     * NewHandToHandMission2ParamsResponseDTO as their result type.
     */
    @POST("api/app/mission2/user/new/handtohand2/params")
    suspend fun newHandToHandMissionParams(@Body body: NewRequest2DTO) :
            Response<ApiResult<NewHandToHandMission2ParamsResponseDTO>>

    @POST("api/app/mission2/user/new/taxi2/params")
    suspend fun newTaxi2MissionParams(@Body body: NewRequest2DTO) :
            Response<ApiResult<NewHandToHandMission2ParamsResponseDTO>>

}
