/*
 * Holds a driver's queue place and station assignment read from JSON by Jackson.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Absent keys default to zero, false or null, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverStationStatusDTO(
    val numberInLine: Int = 0,
    val queuePosition: Int = 0,

    val leftTime: String? = null,

    val hasStation: Boolean = false,
    val driverStationId: String? = null,
    val stationId: String? = null,

    val name: String? = null,
    val code: String? = null,
)
