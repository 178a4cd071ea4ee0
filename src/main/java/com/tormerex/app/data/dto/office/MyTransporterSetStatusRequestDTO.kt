/*
 * Request body pairing an active flag with an optional user id.
 */
package com.tormerex.app.data.dto.office

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyTransporterSetStatusRequestDTO(
    val active: Boolean = false,
    val userId:String? = null
)
