/*
 * Exposes a single started flag that is false unless set otherwise.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverFinishResponseDTO(
    val started: Boolean = false
)
