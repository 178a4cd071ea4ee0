/*
 * Holds one page of Delivery2DTO rows with its pagination; either may be missing and stays null.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Delivery2ListDTO(
    val rows: List<Delivery2DTO>? = null,
    val pagination: PaginationDTO? = null
)
