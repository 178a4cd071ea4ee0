/*
 * Holds a driver start result read from JSON by Jackson.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PersonDTO

/**
 * Unknown keys are skipped, and absent keys fall back to false or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverStartResponseDTO(
    val started: Boolean = false,
    val transporter: PersonDTO? = null,
    val totalTime: String? = null,
    val currentWorkingId: String? = null,
)
