/*
 * Groups the reply to a delivery action: the list of next actions, the current action and the
 * delivery.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ActionDeliveryResponseDTO(
    var nextActions: List<DeliveryActionDTO>? = null,
    var currentAction: Delivery2ActionDTO? = null,
    var delivery: Delivery2DTO? = null,
)
