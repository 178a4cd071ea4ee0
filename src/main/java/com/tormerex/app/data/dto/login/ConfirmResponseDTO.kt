/*
 * Holds an optional token that stays null unless one is supplied.
 */
package com.tormerex.app.data.dto.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON fields are ignored rather than rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfirmResponseDTO(
    val token: String? = null
)
