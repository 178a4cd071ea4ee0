/*
 * Loads wallet transaction lists and submits charge requests through WalletApi. Both are suspend
 * functions, so they must be called from a coroutine, and safeApiCall wraps each response in an
 * ApiResult.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.WalletApi
import com.tormerex.app.data.dto.wallet.ChargeRequestDTO
import com.tormerex.app.data.dto.wallet.ChargeRequestResultDTO
import com.tormerex.app.data.dto.wallet.MyTransactionRequestDTO
import com.tormerex.app.data.dto.wallet.MyTransactionResponseDTO

/**
 * Defaults to a WalletApi that Retrofit creates from the shared client; a different implementation
 * can be passed in instead.
 */
class WalletRepository(
    private val api: WalletApi = RetrofitClient.getInstance().create(
        WalletApi::class.java
    )
) {
    suspend fun loadTransactionList(request: MyTransactionRequestDTO): ApiResult<MyTransactionResponseDTO> =
        safeApiCall { api.transactionList(request) }

    suspend fun requestCharge(request: ChargeRequestDTO): ApiResult<ChargeRequestResultDTO> =
        safeApiCall { api.chargeRequest(request) }
}
