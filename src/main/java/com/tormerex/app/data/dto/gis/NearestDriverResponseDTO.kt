/*
 * Wraps a JSON list of LocationDTO entries, which defaults to empty and skips unknown fields.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.LocationDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class NearestDriverResponseDTO(
    val locations: List<LocationDTO> = emptyList()
)
