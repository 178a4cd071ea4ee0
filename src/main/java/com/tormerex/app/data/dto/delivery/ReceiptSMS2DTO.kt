/*
 * Holds the valid and confirmed flags of an SMS receipt, both false unless the JSON sets them.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReceiptSMS2DTO(
    var valid: Boolean = false,
    var confirmed: Boolean = false,
)
