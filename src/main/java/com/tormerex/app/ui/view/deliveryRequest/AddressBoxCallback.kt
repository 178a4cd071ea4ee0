package com.tormerex.app.ui.view.deliveryRequest

import com.tormerex.app.core.dto.Address2DTO

import kotlin.jvm.internal.Ref

/**
 * Callback whose handler is picked by kind.
 */
class AddressBoxCallback(val kind: Int, val box: View_DR_AddressBox, val ref: Ref.ObjectRef<Address2DTO?>) : (Address2DTO) -> Any {
    override fun invoke(p1: Address2DTO): Any {
        // 0 adds a destination, 1 sets the origin, 2 sets a single destination, any other value
        // updates the first destination.
        return when (kind) {
            0 -> View_DR_AddressBox.addNewDestLocation(box, ref, p1)
            1 -> View_DR_AddressBox.applyOriginLocation(box, ref, p1)
            2 -> View_DR_AddressBox.applySingleDestLocation(box, ref, p1)
            else -> View_DR_AddressBox.updateFirstDest(box, ref, p1)
        }
    }
}
