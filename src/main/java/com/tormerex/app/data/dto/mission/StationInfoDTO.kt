/*
 * Carries one station as read by Jackson: identity, address, location, radius, display order and
 * its drivers, with a driver count and detail strings alongside the list.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.LocationDTO

/**
 * Unknown JSON keys are skipped, and absent keys keep the defaults below.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StationInfoDTO(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val address: String? = null,
    val radiusMeter: Int = 0,
    val colorSet: String? = null,
    val location: LocationDTO? = null,
    val orderIndex: Int = 0,
    val checkRadiusMeter: Boolean = false,

    // Drivers
    val drivers: List<StationInfoDriverDTO>? = null,
    val totalDrivers: Int = 0,
    val driversDetail: List<String>? = null,

    // Có thể thay đổi (getter/setter)
    var expanded: Boolean? = false
)
