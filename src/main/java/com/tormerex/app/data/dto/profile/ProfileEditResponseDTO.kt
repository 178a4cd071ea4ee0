/*
 * Groups profile info and its parameters, each null when its JSON key is absent.
 */
package com.tormerex.app.data.dto.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileEditResponseDTO(
    var info: ProfileEditInfoDTO? = null,
    var param: ProfileEditParamDTO? = null,
)
