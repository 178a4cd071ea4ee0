package com.tormerex.app.data.dto.wallet

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

// 거래 내역 정보
@JsonIgnoreProperties(ignoreUnknown = true)
data class TransactionInfoDTO(
    val rowIndex: Int = 0,
    val id: String? = null,
    val date: String? = null,
    val time: String? = null,
    val typeName: String? = null,
    val detail: String? = null,
    val success: Boolean = false,
    val amount: Long = 0L,
    val sign: Int = 0
)
