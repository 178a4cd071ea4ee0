package com.tormerex.app.data.dto.mission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Danh sách trạm **/
@JsonIgnoreProperties(ignoreUnknown = true)
data class StationListDTO(
    val rows: List<StationInfoDTO>? = null,
    val lastActionId: Int = 0
)
