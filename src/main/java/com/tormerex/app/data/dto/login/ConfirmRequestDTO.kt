/*
 * Pairs an id with a code; neither is nullable, so both must be supplied.
 */
package com.tormerex.app.data.dto.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfirmRequestDTO(
    val id: String,
    val code: String
)
