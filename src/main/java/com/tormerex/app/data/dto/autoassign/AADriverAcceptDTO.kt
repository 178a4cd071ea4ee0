/*
 * Carries a driver's acceptance of an assigned delivery: listen and assign ids (empty by default),
 * an immediate-start flag and an optional location.
 */
package com.tormerex.app.data.dto.autoassign

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.SetLocationRequestDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class AADriverAcceptDTO(
    val driverListenId: String = "",
    val driverAssignDeliveryId: String = "",
    val startImmediately: Boolean = false,
    var location: SetLocationRequestDTO? = null

)
