/*
 * Carries one taximeter record with its delivery link, timestamps, measured distance and stop
 * time, computed price, tariff flags and a last position.
 */
package com.tormerex.app.data.dto.taximeter

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.TimeDTO

/**
 * Unknown JSON fields are skipped, and absent ones fall back to null, zero or false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaxiMeterDTO(
    val id: String? = null,
    val deliveryId: String? = null,
    val startTime: TimeDTO? = null,
    val endTime: TimeDTO? = null,
    val lastStatusTime: TimeDTO? = null,
    val distanceMeter: Long = 0,
    val stopTimeSec: Long = 0,
    val calcPrice: Long = 0,
    val utilityService: Boolean = false,
    val night: Boolean = false,
    val outOfCity: Boolean = false,
    val shouldReturn: Boolean = false,
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
