/*
 * One search result: descriptive strings and a location that stays null when absent, so callers
 * must null-check it.
 */
package com.tormerex.app.data.dto.gis

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchItemDTO(
    val title: String = "",
    val address: String = "",
    val neighbourhood: String = "",
    val region: String = "",
    val type: String = "",
    val category: String = "",
    val location: SearchItemLocationDTO? = null
)
