/*
 * Holds a message count and optional dialog messages; fields missing from the JSON keep their
 * defaults.
 */
package com.tormerex.app.data.dto.alert

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class GeneralMessageCountDTO(
    val count: Int = 0,
    val dialogMessages: List<GeneralMessageDTO>? = null
)
