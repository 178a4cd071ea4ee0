/*
 * Edit request wrapping one optional address under the JSON key info.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyAddressEditRequestDTO(
    val info: MyAddressDTO? = null
)
