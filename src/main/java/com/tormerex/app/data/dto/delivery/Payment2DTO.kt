/*
 * Maps a payment from JSON, skipping unknown fields; missing ones keep their defaults, so price
 * reads 0 and paid false.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class Payment2DTO(
    var price: Long = 0,
    var type: String? = null,
    var status: String? = null,
    var paid: Boolean = false,
    var calcType: PairDTO? = null
)
