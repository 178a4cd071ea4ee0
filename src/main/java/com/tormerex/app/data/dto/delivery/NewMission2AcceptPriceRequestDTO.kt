/*
 * Wraps a single nullable deliveryId for JSON exchange.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON fields are ignored when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewMission2AcceptPriceRequestDTO (
    var deliveryId: String? = null
)
