package com.tormerex.app.ui.view.deliveryRequest

import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO

import kotlin.Unit
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Arguments are untyped, so each branch casts them.
 */
class ServiceTypeCallback(val kind: Int, val owner: Any, val request: Any) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        return when (kind) {
            // A type mismatch for the chosen kind throws ClassCastException here.
            0 -> View_DR_ServiceType.onServiceVehicleTypeSelected(owner as View_DR_ServiceType, request as NewMission2AllRequestDTO, p1 as EnumDTO, p2 as Int)
            else -> CombinedContext.b(owner as Array<CoroutineContext>, request as Ref.IntRef, p1 as Unit, p2 as CoroutineContext.Element)
        }
    }
}
