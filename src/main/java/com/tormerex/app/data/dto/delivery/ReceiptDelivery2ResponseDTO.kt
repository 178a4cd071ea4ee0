/*
 * Holds the SMS token timeout for a receipt delivery, left at 0 when the field is absent.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReceiptDelivery2ResponseDTO(
    var smsTokenTimeout: Int = 0,
)
