/*
 * Holds a user's editable profile fields as bound from JSON, several paired with a Boolean
 * confirmed flag that defaults to false.
 */
package com.tormerex.app.data.dto.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO

/**
 * Unknown JSON keys are skipped instead of failing the bind, and keys that are missing leave their
 * property null or false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileEditInfoDTO(
    var mobile: String? = null,
    var name: String? = null,
    var lastName: String? = null,
    var nameConfirmed: Boolean = false,
    var naCode: String? = null,
    var naCodeConfirmed: Boolean = false,
    var postalCode: String? = null,
    var address: String? = null,
    var addressConfirmed: Boolean = false,
    var genderType: PairDTO? = null,
    var birthDate: String? = null,
    var shInfoConfirmed: Boolean = false,
    var imageHashId: String? = null,
    var imageConfirmed: Boolean = false,
    var email: String? = null,
    var emailConfirmed: Boolean = false,
    var isProfileInfoOK: Boolean = false,
    var id: String? = null,
    var userId: String? = null,
)
