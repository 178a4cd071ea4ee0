/*
 * Holds numeric x and y coordinates from JSON, each defaulting to 0.0.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchItemLocationDTO(
    val x: Double = 0.0,
    val y: Double = 0.0
)
