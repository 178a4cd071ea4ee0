/*
 * Request body that picks which mission lists to fetch for a delivery type, with paging.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * When absent from the JSON, the three list flags default to false and both paging values default
 * to zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Mission2ListRequestDTO(
    var deliveryType: String? = null,
    var newList: Boolean = false,
    var runningList: Boolean = false,
    var archiveList: Boolean = false,
    var pageIndex: Int = 0,
    var pageSize: Int = 0,
)
