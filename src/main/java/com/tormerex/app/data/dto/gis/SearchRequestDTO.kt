/*
 * Pairs a search term with a lat/lng point; unknown JSON fields are ignored.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchRequestDTO(
    val term: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
