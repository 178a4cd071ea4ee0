/*
 * Bundles an optional PersonDTO list with a started flag that defaults to false, plus nullable
 * totalTime and transporterId strings.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PersonDTO

/**
 * Unknown JSON keys are ignored when reading this response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverPreStartResponseDTO(
    val transporterEnum: List<PersonDTO>? = null,
    val started: Boolean = false,
    val totalTime: String? = null,
    val transporterId: String? = null
)
