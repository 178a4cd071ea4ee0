/*
 * Closed set of events for the delivery screens, so a when over DeliveryEvent can cover every case
 * without an else branch.
 */
package com.tormerex.app.ui.fragment.delivery

import com.tormerex.app.data.dto.delivery.Delivery2DTO

sealed class DeliveryEvent {
    /**
     * Loading carries no data, so one shared object serves every emission.
     */
    object Loading : DeliveryEvent()
    data class RunningLoaded(val result: Boolean , val msg: String?) : DeliveryEvent()
    data class RunningNew(val deliveryDTO: Delivery2DTO) : DeliveryEvent()
    data class RunningUpdate(val delivery2DTO: Delivery2DTO) : DeliveryEvent()
    data class RunningRemove(val deliveryDTO: Delivery2DTO) : DeliveryEvent()
    data class DeliveryAcceptedByDr(val deliveryId: String?): DeliveryEvent()
    data class DriverLocationUpdated(val deliveryDTO: Delivery2DTO): DeliveryEvent()
}
