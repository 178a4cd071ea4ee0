/*
 * One slider entry: id, image URL and link URL, each null if absent.
 */
package com.tormerex.app.data.dto.slider

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SliderDTO(
    val id: String? = null,
    val imageUrl: String? = null,
    val url: String? = null
) {
}
