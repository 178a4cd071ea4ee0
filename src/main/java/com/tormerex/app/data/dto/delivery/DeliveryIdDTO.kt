/*
 * Wraps one delivery id, which here is required and non-null.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryIdDTO(
    var deliveryId: String,
)
