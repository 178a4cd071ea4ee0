package com.tormerex.app.data.dto.wallet

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

// 거래 내역 조회요청
@JsonIgnoreProperties(ignoreUnknown = true)
data class MyTransactionRequestDTO(
    val pageIndex: Int,
    val pageSize: Int
)
