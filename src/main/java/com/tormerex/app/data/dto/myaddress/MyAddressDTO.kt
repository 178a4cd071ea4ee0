/*
 * Jackson-bound saved address whose computed address property joins base text with the bracketed
 * user edit.
 */
package com.tormerex.app.data.dto.myaddress

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyAddressDTO(
    val id: String? = null,
    val name: String? = null,
    val baseAddress: String? = null,
    val userEditAddress: String? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val active: Boolean = false,
    val defaultAddress: Boolean = false
) {
    // Base address followed by the user's own edit in brackets, if any.
    val address: String?
        get() {
            // Gives null when there is no base address, even if an edit is set; e.g. base "12 Oak
            // St" with edit "Flat 3" gives "12 Oak St[Flat 3]".
            return if (baseAddress.isNullOrEmpty()) {
                null
            } else baseAddress + (
                if (userEditAddress.isNullOrEmpty()) "" else "[$userEditAddress]"
            )
        }
}
