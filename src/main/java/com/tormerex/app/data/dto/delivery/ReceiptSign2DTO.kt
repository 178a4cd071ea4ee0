/*
 * Mutable Jackson-mapped record of one receipt signature: status flags, signer details, and
 * thumbnail and URL strings.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped, and missing ones fall back to false or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ReceiptSign2DTO(

    var valid: Boolean = false,

    var editable: Boolean = false,

    var hasValue: Boolean = false,

    var confirmed: Boolean = false,

    var nacode: String? = null,

    var fullname: String? = null,

    var note: String? = null,

    var signThumb: String? = null,

    var signUrl: String? = null
)
