/*
 * Pairs a driver listen id with an offered delivery, its assignment id, index and score; missing
 * JSON keys give null or 0.
 */
package com.tormerex.app.data.dto.autoassign

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.Delivery2DTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class AADriverAssignDeliveryDTO(
    val driverListenId : String? = null,
    val currentAssignIndex : Int = 0,
    val delivery : Delivery2DTO? = null,
    val driverAssignDeliveryId:String? = null,
    val score:Int = 0
)
