package com.tormerex.app.data.dto.wallet

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * charge request
 * 충전 신청
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChargeRequestDTO(
    val price: Long = 0L
)
