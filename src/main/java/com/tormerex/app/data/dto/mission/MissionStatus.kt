/*
 * Holds a mission's active flag, start and elapsed times, and transporter id.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * No field has a default, so every constructor argument must be given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MissionStatus(
    val isActive: Boolean,
    val startTime: String?,
    val elapsedTime: String?,
    val transporterId: String?
)
