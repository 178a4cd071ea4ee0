/*
 * Carries a type that defaults to "transporters", an optional list of transporter strings, and lat
 * and lng, each defaulting to 0.0.
 */
package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverStartRequestDTO(
    val type: String = "transporters",
    val transporters: List<String>? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
