/*
 * Binds a person's string fields and a nested LocationDTO from JSON; every field starts null, and
 * unknown keys are skipped.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Person2DTO {
    var id: String? = null
    var code: String? = null
    var customCode: String? = null
    var name: String? = null
    var phone: String? = null
    var mobile: String? = null
    var detail: String? = null
    var vehicle: String? = null
    var pelak: String? = null
    var imageUrl: String? = null
    var location: LocationDTO? = null
}
