/*
 * Response carrying only a nullable, mutable id, which stays null when absent.
 */
package com.tormerex.app.data.dto.office

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyTransporterSetStatusResponseDTO(
    var id: String? = null
)
