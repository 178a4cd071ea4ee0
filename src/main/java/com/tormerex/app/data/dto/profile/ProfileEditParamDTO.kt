/*
 * Holds an optional image URL, read from JSON with unknown keys ignored.
 */
package com.tormerex.app.data.dto.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileEditParamDTO(
    var imageUrl: String? = null
)
