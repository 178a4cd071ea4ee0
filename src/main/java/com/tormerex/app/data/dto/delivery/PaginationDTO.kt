/*
 * Mutable Jackson-mapped paging counters that all default to zero, with unknown JSON keys ignored.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class PaginationDTO(
    var pageIndex: Int     = 0,
    var pageSize: Int      = 0,
    var pageCount: Int     = 0,
    var totalRows: Int     = 0
)
