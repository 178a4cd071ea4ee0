/*
 * Holds one person's record (contact details, driver status flags, mission counts, location, role
 * and operator-password settings) as an immutable value for Jackson JSON mapping. Each property
 * defaults to null, false or 0.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped rather than failing deserialization, so extra fields in a
 * payload do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PersonDTO(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val mobile: String? = null,
    val driverCode: String? = null,
    val driverCustomCode: String? = null,
    val driverReady: Boolean = false,
    val driverNetwork: Boolean = false,
    val driverGPS: Boolean = false,
    val missionNotConfirmed: Int = 0,
    val missionRunning: Int = 0,
    val code: String? = null,
    val extra: Any? = null,
    val driverActive: Boolean = false,
    val transpoerterActive: Boolean = false,
    val location: LocationDTO? = null,
    val chatMessageCount: Int = 0,
    val rowIndex: Int = 0,
    val role: PairDTO? = null,
    val active: Boolean = false,
    val enableOperatorPassword: Boolean = false,
    val operatorPassword: String? = null,
    val workspaceId: String? = null
)
