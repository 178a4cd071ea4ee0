/*
 * Holds one address record for JSON exchange, covering location, contact person, postal and shop
 * details and receipt flags. The only logic is mainAddress, which is recomputed on every read from
 * the mutable baseAddress, userEditAddress and address fields, so it always reflects their current
 * values.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON fields with no matching property are skipped rather than failing the read, and every
 * property has a default, so absent fields stay 0, false or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Address2DTO(
    var orderIndex: Int = 0,
    var title: String? = null,
    var id: String? = null,
    var d2AddrId: String? = null,
    var userId: String? = null,
    var customerId: String? = null,
    var type: String? = null,
    var address: String? = null,
    var active: Boolean = false,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var neighborhood: PairDTO? = null,
    var stateId: String? = null,
    var cityId: String? = null,
    var state: PairDTO? = null,
    var city: PairDTO? = null,
    var pelak: String? = null,
    var vahed: String? = null,
    var postalCode: String? = null,
    var personName: String? = null,
    var personFamily: String? = null,
    var personMobile: String? = null,
    var phone: String? = null,
    var personNaCode: String? = null,
    var personEmail: String? = null,
    var note: String? = null,
    var defaultAddress: Boolean = false,
    var postProvince: PairDTO? = null,
    var postCity: PairDTO? = null,
    var shopWebsiteUrl: String? = null,
    var shopName: String? = null,
    var shopMobile: String? = null,
    var shopPhone: String? = null,
    var shopEmail: String? = null,
    var shopSupportTime: String? = null,
    var baseAddress: String? = null,
    var userEditAddress: String? = null,
    var smsReceiptSuccess: Boolean = false,
    var signReceiptSuccess: Boolean = false,
    var img: String? = null
) {
    // The base address with the user's edit in brackets, or the plain address when no base address is set
    val mainAddress: String? get() =
        if (baseAddress.isNullOrEmpty()) {
            // A null or empty baseAddress falls back here, and the result is null when address is
            // also null.
            address
        } else {
            // No separator is added, so "Main St 5" with edit "unit 3" gives "Main St 5[unit 3]",
            // and an empty edit leaves just "Main St 5".
            baseAddress + if (userEditAddress.isNullOrEmpty()) "" else "[$userEditAddress]"
        }
}
