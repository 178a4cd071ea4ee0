/*
 * Drives a profile-editing screen by exposing one StateFlow that is updated from ProfileRepository
 * calls launched in viewModelScope. getProfile and saveProfile each set Loading first, then Loaded
 * or Success on an ok result, or else Error carrying result.msg or the exception message.
 * loadProfile leaves this state alone and instead passes fetched data to ShareEvents. Calls are
 * not serialized, so overlapping requests finish in any order and the last write to the state
 * wins.
 */
package com.tormerex.app.ui.activity.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.data.dto.profile.ProfileEditInfoDTO
import com.tormerex.app.data.dto.profile.ProfileEditParamDTO
import com.tormerex.app.data.repository.ProfileRepository
import com.tormerex.app.events.AppEvent
import com.tormerex.app.events.ShareEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val repository: ProfileRepository
) : ViewModel() {

    private val _state = MutableStateFlow<ProfileViewState>(ProfileViewState.Idle)
    /**
     * Read-only view of _state; a new collector gets the current value at once.
     */
    val state: StateFlow<ProfileViewState> = _state

    fun getProfile() {
        viewModelScope.launch {
            _state.value = ProfileViewState.Loading
            try {
                val result = repository.loadProfileEdit()
                if (result.isOk) {
                    // A null data, info or param falls back to a default-constructed DTO, so an ok
                    // result always yields Loaded.
                    _state.value = ProfileViewState.Loaded(
                        profile = result.data?.info ?: ProfileEditInfoDTO(),
                        param = result.data?.param ?: ProfileEditParamDTO()
                    )
                } else {
                    _state.value = ProfileViewState.Error("خطا: ${result.msg}")
                }
            } catch (e: Exception) {
                _state.value = ProfileViewState.Error("خطا در اتصال: ${e.message}")
            }
        }
    }

    fun loadProfile() {
        viewModelScope.launch {
            try {
                val result = repository.profile()
                if (result.isOk) {
                    result.data?.let {
                        ShareEvents.setProfile(it)
                    }
                } else if(result.code == 401){
                    ShareEvents.send(AppEvent.UserLogOut401)
                }
            } catch (e: Exception) {
                // failures are ignored silently
            }
        }
    }

    fun saveProfile(profile: ProfileEditInfoDTO) {
        viewModelScope.launch {
            _state.value = ProfileViewState.Loading
            try {
                val result = repository.saveProfileEdit(profile)
                if (result.isOk) {
                    _state.value = ProfileViewState.Success("اطلاعات ذخیره شد")
                } else {
                    _state.value = ProfileViewState.Error("خطا: ${result.msg}")
                }
            } catch (e: Exception) {
                // Network or parsing exceptions end in Error, not Loading.
                _state.value = ProfileViewState.Error("خطا در اتصال: ${e.message}")
            }
        }
    }



}
