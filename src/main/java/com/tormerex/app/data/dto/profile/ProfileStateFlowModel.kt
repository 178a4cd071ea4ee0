/*
 * Groups profile edit info, edit parameters and edit response into one holder of mutable,
 * initially null fields.
 */
package com.tormerex.app.data.dto.profile

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileStateFlowModel(
    var profileEditInfoDTO: ProfileEditInfoDTO? = null,
    var profileEditParams: ProfileEditParamDTO? = null,
    var profileEditResponseDTO: ProfileEditResponseDTO? = null,
) {

}
