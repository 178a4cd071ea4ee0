/*
 * Requests one page of deliveries, with flags for the running or archived list; absent fields
 * default to false or zero.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CurrentDeliverysRequestDTO(
    var runningList: Boolean = false,
    var archiveList: Boolean = false,
    var pageSize: Int = 0,
    var pageIndex: Int = 0,
)
