/*
 * Holds mission parameters read with Jackson, including a previous NewMission2AllRequestDTO kept
 * as lastRecord.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.EnumListDTO

/**
 * Unknown JSON fields are skipped, and both flags default to false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewHandToHandMission2ParamsResponseDTO (
    var postBoxTypeEnums: EnumListDTO? = null,
    var lastRecord: NewMission2AllRequestDTO? = null,
    var initialized: Boolean = false,
    var ladiesTaxiEnable: Boolean = false
)
