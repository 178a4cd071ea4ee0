/*
 * List response with pagination and address rows; each is null when missing from the JSON.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.PaginationDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyAddressListResponseDTO(
    val pagination: PaginationDTO? = null,
    val rows: List<MyAddressDTO>? = null
)
