/*
 * Mission request whose defaults are serviceType "taxi", version 3 and an empty
 * serviceVehicleType, while the other fields stay null until set.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.Address2DTO

/**
 * Because every field has a default, Jackson can use the no-argument constructor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewMission2AllRequestDTO (
    var serviceType: String = "taxi",
    var serviceVehicleType: String = "",
    var version: Int = 3,
    var toLocations: MutableList<Address2DTO>? = null,
    var from: Address2DTO? = null,
    var content: PackageContent2DTO? = null,
    var transporterId: String? = null,
    var appType: String? = null
)
