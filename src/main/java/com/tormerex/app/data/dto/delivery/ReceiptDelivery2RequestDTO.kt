/*
 * Carries a delivery receipt request, from the delivery id and SMS token to person details and a
 * location; every field is nullable and starts as null.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.LocationDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReceiptDelivery2RequestDTO(
    var deliveryId: String? = null,
    var type: String? = null,
    var smsToken: String? = null,
    var signImageHash: String? = null,
    var personName: String? = null,
    var personNaCode: String? = null,
    var note: String? = null,
    var location: LocationDTO? = null
)
