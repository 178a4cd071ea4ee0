/*
 * Holds a driver's running status read from JSON by Jackson.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PersonDTO

/**
 * Unknown keys are ignored, and absent keys default to false or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverStatusResponseDTO(
    val running: Boolean = false,
    val transporter: PersonDTO? = null,
    val totalTime: String? = null,
    val currentWorkingId: String? = null,
)
