/*
 * Jackson-bound search filter with page size and index, both zero when absent.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CustomerListFilterDTO(
    val search: String? = null,
    val pageSize: Int = 0,
    val pageIndex: Int = 0
)
