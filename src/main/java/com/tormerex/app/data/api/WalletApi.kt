/*
 * Declares the wallet endpoints: requesting a charge and listing billing transactions, each a
 * suspend Retrofit POST sending a request DTO and returning Response<ApiResult<…>>.
 */
package com.tormerex.app.data.api

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.wallet.ChargeRequestDTO
import com.tormerex.app.data.dto.wallet.ChargeRequestResultDTO
import com.tormerex.app.data.dto.wallet.MyTransactionRequestDTO
import com.tormerex.app.data.dto.wallet.MyTransactionResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WalletApi {

    /**
     * Its result type is ChargeRequestResultDTO; transactions are read separately through
     * transactionList.
     */
    @POST("api/app/wallet/charge/request")
    suspend fun chargeRequest(@Body body: ChargeRequestDTO):
            Response<ApiResult<ChargeRequestResultDTO>>

    @POST("api/app/wallet/billing/transactions")
    suspend fun transactionList(@Body body: MyTransactionRequestDTO):
            Response<ApiResult<MyTransactionResponseDTO>>

}
