/*
 * Request body for confirming a delivery, with accept and start flags, an optional driver to
 * assign and location.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Omitted boolean keys bind as false and omitted ids as null, and only location can be reassigned
 * after construction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfirmDelivery2RequestDTO(
    val assignDriverId: String? = null,
    val accept: Boolean = false,
    val startImmediately: Boolean = false,
    var location: SetLocationRequestDTO? = null,
    val autoAssign: Boolean = false,

    val autoAssignTransporterDriverId: String? = null,
    val autoAssignDeliveryId: String? = null,
    val autoAssignTransporterId: String? = null,
)
