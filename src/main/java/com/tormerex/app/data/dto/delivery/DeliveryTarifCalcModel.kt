/*
 * Holds the result of a delivery tariff calculation as a mutable JSON-mapped record: three price
 * figures, a success flag and log message, plus trip inputs such as distance, travel time and
 * waiting minutes.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

/**
 * Unknown JSON keys are skipped, and because every parameter has a default, Kotlin also emits a
 * no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryTarifCalcModel(
    var time: Date? = null,
    var calculateType: String? = null,
    var originCalcPrice: Long = 0L,
    var calcPrice: Long = 0L,
    var calcPriceRounded: Long = 0L,
    var success: Boolean = false,
    var logMsg: String? = null,
    var calcAtEnd: Boolean = false,
    var useFixPrice: Boolean = false,
    var tariffFee: TariffFeeModel? = null,

    var tariffId: String? = null,
    var isNight: Boolean = false,
    var isService: Boolean = false,
    var isOutside: Boolean = false,

    var waitingTimeMin: Int = 0,
    var distanceMeter: Long = 0L,
    var distanceTimeSec: Long = 0L,

    var shouldReturn: Boolean = false,
    var overviewPolyline: String? = null,
)
