/*
 * Declares the driver-side Retrofit endpoints of the delivery2 flow: fee calculation, confirming
 * and acting on a delivery, reading its info, receipt and payment, and listing deliveries.
 * Requests are suspend POSTs whose bodies are serialized by the converter configured on the
 * Retrofit instance, and responses come back as Response<ApiResult<…>>. A non-2xx status still
 * returns a Response rather than throwing, so callers inspect it before using the ApiResult.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.delivery.ActionDeliveryRequestDTO
import com.tormerex.app.data.dto.delivery.ActionDeliveryResponseDTO
import com.tormerex.app.data.dto.delivery.ConfirmDelivery2RequestDTO
import com.tormerex.app.data.dto.delivery.ConfirmDeliveryResponseDTO
import com.tormerex.app.data.dto.delivery.CurrentDeliverysRequestDTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.Delivery2ListDTO
import com.tormerex.app.data.dto.delivery.DeliveryCalculateFeeRequestDTO
import com.tormerex.app.data.dto.delivery.DeliveryIdDTO
import com.tormerex.app.data.dto.delivery.Fee2DTO
import com.tormerex.app.data.dto.delivery.Payment2DTO
import com.tormerex.app.data.dto.delivery.ReceiptDelivery2RequestDTO
import com.tormerex.app.data.dto.delivery.ReceiptDelivery2ResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface Delivery2DriverApi {
    /**
     * The three fee calls below share DeliveryCalculateFeeRequestDTO and Fee2DTO and differ only
     * in path: manually, trysystemic and update.
     */
    @POST("api/app/delivery2/driver/delivery/fee/calculate/manually")
    suspend fun calcPriceManually(@Body body: DeliveryCalculateFeeRequestDTO): Response<ApiResult<Fee2DTO>>

    @POST("api/app/delivery2/driver/delivery/fee/calculate/trysystemic")
    suspend fun calcPriceManuallyBySystem(@Body body: DeliveryCalculateFeeRequestDTO): Response<ApiResult<Fee2DTO>>

    @POST("api/app/delivery2/driver/delivery/fee/calculate/update")
    suspend fun updatePriceManually(@Body body: DeliveryCalculateFeeRequestDTO): Response<ApiResult<Fee2DTO>>

    @POST("api/app/delivery2/driver/delivery/confirm")
    suspend fun confirmDelivery(@Body body: ConfirmDelivery2RequestDTO): Response<ApiResult<ConfirmDeliveryResponseDTO>>

    @POST("api/app/delivery2/driver/delivery/action")
    suspend fun deliveryAction(@Body body: ActionDeliveryRequestDTO): Response<ApiResult<ActionDeliveryResponseDTO>>

    /**
     * deliveryInfo and paymentByDriver both take only a DeliveryIdDTO to pick the delivery.
     */
    @POST("api/app/delivery2/driver/delivery/info")
    suspend fun deliveryInfo(@Body body: DeliveryIdDTO): Response<ApiResult<Delivery2DTO>>

    @POST("api/app/delivery2/driver/delivery/list")
    suspend fun deliveryList(@Body body: CurrentDeliverysRequestDTO):
            Response<ApiResult<Delivery2ListDTO>>

    @POST("api/app/delivery2/driver/delivery/receipt")
    suspend fun deliveryReceipt(@Body body: ReceiptDelivery2RequestDTO): Response<ApiResult<ReceiptDelivery2ResponseDTO>>

    /**
     * Takes no body, unlike deliveryList, yet returns the same Delivery2ListDTO, so the same list
     * handling fits both.
     */
    @POST("api/app/delivery2/driver/delivery/list/new-assign")
    suspend fun deliveryListNewAssign(): Response<ApiResult<Delivery2ListDTO>>

    @POST("api/app/delivery2/driver/payment/all")
    suspend fun paymentByDriver(@Body body: DeliveryIdDTO): Response<ApiResult<Payment2DTO>>
}
