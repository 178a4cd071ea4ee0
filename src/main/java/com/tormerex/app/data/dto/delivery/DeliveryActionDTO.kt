/*
 * Names a delivery action, with its date and time kept as separate strings; every field is
 * optional.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryActionDTO(
    var id: String? = null,
    var name: String? = null,
    var date: String? = null,
    var time: String? = null
)
