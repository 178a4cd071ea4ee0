/*
 * Carries the inputs for pricing a delivery: waiting minutes, distance, service, outside and
 * round-trip flags, a final price and whether the office was paid.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Any field missing from the JSON keeps its default, so numbers read as zero and flags as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryCalculateFeeRequestDTO(
    // id
    var deliveryId: String? = null,
    var waitingTimeMin: Int = 0,
    var isService: Boolean = false,
    var isOutside: Boolean = false,
    // مسافت
    var distanceKiloMeter: Float = 0f,
    // رفت و برگشت
    var shouldReturn: Boolean = false,
    var finalPrice: Long = 0L,
    var hasBeenPaidToOffice: Boolean = false,
)
