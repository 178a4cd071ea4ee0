/*
 * Holds a driver listen id and the current assignment index, defaulting to null and 0.
 */
package com.tormerex.app.data.dto.autoassign

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AADriverStartListeningDTO(
    val driverListenId: String? = null,
    val currentAssignIndex: Int = 0
)
