/*
 * Both id and time are nullable, so readers must handle either being absent.
 */
package com.tormerex.app.data.dto.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginResponseDTO(
    val id: String? =null,
    val time: Int? =null
)
