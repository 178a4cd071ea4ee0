/*
 * Holds one address string from JSON and ignores any other fields.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReverserGeocodingResponseDTO(
    val address: String = ""
)
