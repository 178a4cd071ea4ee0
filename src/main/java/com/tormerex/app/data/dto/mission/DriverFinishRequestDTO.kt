/*
 * Wraps one optional note string that is null when none is given.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverFinishRequestDTO(
    val note: String? = null
)
