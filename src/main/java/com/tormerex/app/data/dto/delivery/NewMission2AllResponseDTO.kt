/*
 * Response carrying a deliveryId, a trSearchId and a price that defaults to 0.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unrecognized JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewMission2AllResponseDTO (
    var deliveryId: String? = null,
    var trSearchId: String? = null,
    var price: Long = 0
)
