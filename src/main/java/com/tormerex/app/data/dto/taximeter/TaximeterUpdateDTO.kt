/*
 * Carries a taximeter progress update; the timing and speed fields are var, so they can be
 * reassigned after construction.
 */
package com.tormerex.app.data.dto.taximeter

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TaximeterUpdateDTO(
    val id: String? = null,
    val distanceMeter: Int = 0,
    val stopTimeSec: Long = 0,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    var startTime: Long = 0,
    var timeStamp: Long = 0,
    var lastSpeed: Float = 0f,
    var lastSpeedCalc: Float = 0f,
    var maxSpeed: Float = 0f,
    var lastSentTime: Long = 0
)
