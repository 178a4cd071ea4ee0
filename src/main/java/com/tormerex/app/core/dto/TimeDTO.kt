package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A moment as the backend formats it: date and time of day, each already a display string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TimeDTO(
    var date: String? = null,
    var time: String? = null,
)
