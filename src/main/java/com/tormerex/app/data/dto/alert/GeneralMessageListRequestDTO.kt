/*
 * Asks for one page of messages for a target; page index and size default to 0.
 */
package com.tormerex.app.data.dto.alert

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class GeneralMessageListRequestDTO(
    val target: String? = null,
    val pageIndex: Int = 0,
    val pageSize: Int = 0
)
