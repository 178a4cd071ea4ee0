/*
 * Wraps one nullable deliveryId, the same shape as NewMission2AcceptPriceRequestDTO.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewRequest2DTO (
    var deliveryId: String? = null
)
