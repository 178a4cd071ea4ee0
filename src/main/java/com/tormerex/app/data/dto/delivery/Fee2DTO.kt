/*
 * Mutable JSON-mapped fee record with an id, a duration kept as text, a Long price and a paired
 * type.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO

@JsonIgnoreProperties(ignoreUnknown = true)

data class Fee2DTO(
    var id: String? = null,
    var durationTime: String? = null,
    var price: Long = 0L,
    var type: PairDTO? = null
)
