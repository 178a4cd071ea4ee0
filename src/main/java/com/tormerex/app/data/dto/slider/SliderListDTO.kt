/*
 * Wraps slider entries in rows; a missing rows key yields null, not an empty list.
 */
package com.tormerex.app.data.dto.slider

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SliderListDTO(
    val rows: List<SliderDTO>? = null
) {
}
