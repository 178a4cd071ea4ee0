/*
 * Holds a delivery package's options as a mutable Jackson-mapped record of text, flags, counts,
 * weight, Long prices and PairDTO choices. Every parameter has a default, so Kotlin adds a
 * no-argument constructor, and unset fields stay null, false or zero.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO

/**
 * Unknown JSON keys are skipped instead of failing the read, and missing keys keep their defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PackageContent2DTO(
    var detail: String? = null,
    var ladiesService: Boolean = false,
    var serviceRequest: Boolean = false,
    var waitingTimeMin: Int = 0,
    var shouldReturn: Boolean = false,
    var gender: PairDTO? = null,
    var carType: PairDTO? = null,
    var weight: Double = 0.0,
    var postBarcode: String? = null,
    var packageType: PairDTO? = null,
    var orderNo: String? = null,
    var orderPrice: Long = 0,
    var prePaidPrice: Long = 0,
    var liquid: Boolean = false,
    var breakable: Boolean = false,
    var dimension: String? = null,
    var postParcelCategory: PairDTO? = null,
    var postNonStandardPackage: Boolean = false,
    var assistanceCount: Int = 0,
    var trafficLoad: Boolean = false,
    var glassLoad: Boolean = false,
    var mountainRoute: Boolean = false,
    var serviceTimeMin: Int = 0
)
