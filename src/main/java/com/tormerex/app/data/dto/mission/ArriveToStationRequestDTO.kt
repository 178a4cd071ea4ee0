/*
 * Carries a stationId and a currentWorkingId, either of which may be null.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unrecognised JSON fields are dropped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ArriveToStationRequestDTO(
    val stationId: String? = null,
    val currentWorkingId: String? = null
)
