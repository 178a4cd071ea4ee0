package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.EnumListDTO

/** Response danh sách trạm */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StationListResponseDTO(
    val stationEnum: EnumListDTO? = null,
    val currentStationId: String? = null,
    val leftTime: String? = null,
    val currentWorkingId: String? = null,
    val numberInLine: Int = 0,
    val queuePosition: Int = 0,
    val status: DriverStationStatusDTO? = null
)
