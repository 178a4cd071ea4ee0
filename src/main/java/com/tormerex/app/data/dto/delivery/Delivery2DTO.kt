/*
 * Holds one delivery record as a flat, mutable value object built from nested helper types for
 * people, addresses, times, payment and code/label pairs. Jackson maps JSON onto it, and the JSON
 * properties decide which fields get filled. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor, so an instance can be created empty and filled
 * through its var setters.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.core.dto.LocationDTO
import com.tormerex.app.core.dto.PairDTO
import com.tormerex.app.core.dto.Person2DTO
import com.tormerex.app.core.dto.TimeDTO

/**
 * Unknown JSON keys are skipped instead of failing the read. A key that is absent keeps its
 * default: null for objects, strings and lists, 0 for the numbers and false for the flags. A null
 * list can therefore be told apart from an empty one. As a data class, equals and hashCode compare
 * every field, including the lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Delivery2DTO (
    var id: String? = null,
    var code: String? = null,
    var version: Int = 0,
    var rowIndex: Int = 0,
    var serviceType: PairDTO? = null,
    var serviceVehicleType: PairDTO? = null,
    var requestTime: TimeDTO? = null,
    var step: PairDTO? = null,
    var from: Address2DTO? = null,
    var to: Address2DTO? = null,
    var toLocations: List<Address2DTO>? = null,
    var createByOperator: Person2DTO? = null,
    var assignDriverByOperator: Person2DTO? = null,
    var requestByUser: Person2DTO? = null,
    var transporter: Person2DTO? = null,
    var driver: Person2DTO? = null,
    var customer: Person2DTO? = null,
    var action: Delivery2ActionDTO? = null,
    var duration:PairDTO? = null,
    var start: TimeDTO? = null,
    var end: TimeDTO? = null,
    var finishReason: PairDTO? = null,
    var driverSearchStep: PairDTO? = null,
    var assignDriverId: String? = null,
    var assignDriverTime: TimeDTO? = null,
    var assignConfirmTime: TimeDTO? = null,
    var assignEndTime: TimeDTO? = null,
    var nextActions: List<Delivery2ActionDTO>? = null,
    var payment: Payment2DTO? = null,
    var billing: Fee2DTO? = null,
    var paymentModel: DeliveryTarifCalcModel? = null,
    var trSearchType: PairDTO? = null,
    var assignTransporter: Person2DTO? = null,
    var assignTransporterResult: PairDTO? = null,
    var content: PackageContent2DTO? = null,
    var receiptSMS: ReceiptSMS2DTO? = null,
    var receiptSign: ReceiptSign2DTO? = null,
    var operatorNote: String? = null,
    var operatorActivityList: List<PairDTO>? = null,
    var workspaceId: String? = null,
    var msgBox: DeliveryMsgBoxListDTO? = null,
    var requestByUserType: PairDTO? = null,
    var autoAssign: Boolean = false,
    var userRequestPastTimeSec: Long = 0,
    var locations: List<LocationDTO>? = null,
    var overviewPolyline: String? = null,
    var distanceMeter: Long = 0L,
    var distanceTimeSec: Long = 0L,
    var appRequest: Boolean = false,
)
