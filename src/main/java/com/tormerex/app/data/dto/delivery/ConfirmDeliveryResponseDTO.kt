/*
 * Wraps a single nullable string result from confirming a delivery.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfirmDeliveryResponseDTO(
    val res: String? = null,
)
