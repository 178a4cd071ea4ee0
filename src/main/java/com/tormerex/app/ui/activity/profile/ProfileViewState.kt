/*
 * Closed set of profile screen states: Idle before any request, Loading during one, then Loaded
 * with DTOs, Success, or Error.
 */
package com.tormerex.app.ui.activity.profile

import com.tormerex.app.data.dto.profile.ProfileEditInfoDTO
import com.tormerex.app.data.dto.profile.ProfileEditParamDTO

sealed class ProfileViewState {
    object Idle : ProfileViewState()
    object Loading : ProfileViewState()
    data class Loaded(val profile: ProfileEditInfoDTO, val param: ProfileEditParamDTO) : ProfileViewState()
    data class Success(val message: String) : ProfileViewState()
    data class Error(val error: String) : ProfileViewState()
}
