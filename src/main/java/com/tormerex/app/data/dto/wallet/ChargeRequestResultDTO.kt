package com.tormerex.app.data.dto.wallet

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * charge request Result
 * 충전 신청 결과
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChargeRequestResultDTO(
    val url: String? = null
)
