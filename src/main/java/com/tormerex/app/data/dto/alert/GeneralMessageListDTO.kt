/*
 * Pairs one page of message rows with its pagination data; either stays null when absent.
 */
package com.tormerex.app.data.dto.alert

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.PaginationDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class GeneralMessageListDTO(
    val rows: List<GeneralMessageDTO>? = null,
    val pagination: PaginationDTO? = null
)
