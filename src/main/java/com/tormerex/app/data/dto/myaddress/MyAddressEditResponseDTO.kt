/*
 * Edit response holding one address, null when the JSON omits it.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyAddressEditResponseDTO(
    val address: MyAddressDTO? = null
)
