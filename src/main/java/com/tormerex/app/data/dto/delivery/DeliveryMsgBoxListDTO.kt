/*
 * Wraps a list of message-box entries; unlike Delivery2ListDTO it carries no pagination.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryMsgBoxListDTO(
    var rows: List<DeliveryMsgBoxDTO>? = null
)
