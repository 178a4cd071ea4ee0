/*
 * Requires mobile, type and code; fromApp and appType are mutable, defaulting to true and null.
 */
package com.tormerex.app.data.dto.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginRequestDTO(
    val mobile: String,
    val type: String,
    val code: String,
    var fromApp: Boolean = true,
    var appType: String? = null,
)
