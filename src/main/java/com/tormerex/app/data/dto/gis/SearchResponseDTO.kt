/*
 * Holds a count and a SearchItemDTO list; count is stored separately, not computed from items.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchResponseDTO(
    val count: Int = 0,
    val items: List<SearchItemDTO> = emptyList()
)
