/*
 * Holds the single appType string sent as the home request payload.
 */
package com.tormerex.app.data.dto.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeRequestDTO(
    val appType: String = ""
)
