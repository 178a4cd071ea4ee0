/*
 * Immutable Jackson-mapped location reading with coordinates, accuracy, motion, timestamp, a
 * permission flag and optional GPS error text.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Every field has a default, so absent keys become zero, false or null instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SetLocationRequestDTO(

    val lat: Double = 0.0,

    val lng: Double = 0.0,

    val accuracy: Double = 0.0,

    val alt: Double = 0.0,

    val altAccuracy: Double = 0.0,

    val heading: Double = 0.0,

    val speed: Double = 0.0,

    val timestamp: Long = 0L,

    val bearing: Float = 0.0f,

    val granted: Boolean = false,

    val gpsErrorCode: String? = null,

    val gpsErrorMessage: String? = null
)
