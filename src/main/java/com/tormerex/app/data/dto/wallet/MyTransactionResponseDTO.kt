package com.tormerex.app.data.dto.wallet

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.PaginationDTO

/**
 * My transaction response
 * 거래 내역 조회 응답
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MyTransactionResponseDTO(
    val totalRows: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val rows: List<TransactionInfoDTO>? = emptyList(),
    val pagination: PaginationDTO? = null
)
