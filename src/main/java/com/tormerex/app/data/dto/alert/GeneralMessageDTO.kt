/*
 * Models one message as read from JSON, with sender and time held in shared core types.
 */
package com.tormerex.app.data.dto.alert

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO
import com.tormerex.app.core.dto.TimeDTO

/**
 * Unrecognised JSON keys are ignored rather than failing; absent fields fall back to rowIndex 0,
 * userNeedConfirm false, and null elsewhere.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GeneralMessageDTO(
    val rowIndex: Int = 0,
    val id: String? = null,
    val sender: PairDTO? = null,
    val title: String? = null,
    val summary: String? = null,
    val text: String? = null,
    val time: TimeDTO? = null,
    val userNeedConfirm: Boolean = false
)
