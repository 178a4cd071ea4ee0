/*
 * Holds a lat/lng point as JSON; unknown incoming fields are skipped.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class NearestDriverRequestDTO(
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
