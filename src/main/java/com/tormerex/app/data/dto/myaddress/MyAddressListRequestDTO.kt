/*
 * List request carrying an optional search and paging filter under key filter.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyAddressListRequestDTO(
    val filter: CustomerListFilterDTO? = null
)
