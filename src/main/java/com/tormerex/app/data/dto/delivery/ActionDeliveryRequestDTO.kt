/*
 * Carries a request to perform a named action on one delivery, with an optional note and location.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ActionDeliveryRequestDTO(
    var deliveryId: String? = null,
    var action: String? = null,
    var note: String? = null,
    var location: SetLocationRequestDTO? = null,
)
