/*
 * Profile data with nullable text fields, a credit counter, and role and activity flags; absent
 * booleans read as false and credit as zero.
 */
package com.tormerex.app.data.dto.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileDTO(
    val name: String? = null,
    val imageUrl: String? = null,
    val active: Boolean = false,
    val mobile: String? = null,
    val credit: Long = 0,
    val roleDriver: Boolean = false,
    val roleOffice: Boolean = false,
    val roleStore: Boolean = false,
    val backgroundImageUrl: String? = null,
    val driverWorkingActive : Boolean = false,
    val showCustomPage: String? = null,
    val workspaceId: String? = null
)
