/*
 * Carries a geographic point with bearing, radius and optional labels for Jackson; missing keys
 * keep their zero or null defaults, and unknown keys are ignored.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LocationDTO(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var bearing: Double = 0.0,
    var speed: Double? = null,
    var accuracy: Double? = null,
    var radiusMeter: Int = 0,
    var name: String? = null,
    var address: String? = null,
)
