/*
 * Holds a lat/lng point for JSON, with each coordinate defaulting to 0.0.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReverserGeocodingRequestDTO(
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
