/*
 * One driver entry in a station: identifiers, order index, a seconds value and an arrival time
 * kept as text.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class StationInfoDriverDTO(
    val driverId: String? = null,
    val timeSec: Long = 0L,
    val orderIndex: Int = 0,
    val driverCode: String? = null,
    val arriveTime: String? = null
)
