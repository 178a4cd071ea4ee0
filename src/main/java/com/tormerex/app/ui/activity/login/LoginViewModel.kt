/*
 * Runs a phone-number login with a one-time code. apiLogin sends the number, keeps phone and
 * requestId, and starts a countdown. verify confirms the code against that requestId and saves the
 * returned token. All outcomes are published through the state, timerSeconds and logoutState
 * LiveData from coroutines on viewModelScope. verify needs apiLogin to have set requestId first.
 */
package com.tormerex.app.ui.activity.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormerex.app.config.AppConfig
import com.tormerex.app.data.dto.login.ConfirmRequestDTO
import com.tormerex.app.data.dto.login.ConfirmResponseDTO
import com.tormerex.app.data.dto.login.LoginRequestDTO
import com.tormerex.app.data.dto.login.LoginResponseDTO
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.datastore.TokenStore

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel(private val repository: LoginRepository, private val tokenStore: TokenStore) : ViewModel() {

    private val _state = MutableLiveData<LoginViewState>(LoginViewState.Idle)
    val state: LiveData<LoginViewState> = _state

    private var timerJob: Job? = null
    /**
     * Holds 60 before any countdown has run.
     */
    private val _timerSeconds = MutableLiveData<Int?>(60)
    val timerSeconds: LiveData<Int?> = _timerSeconds

    /**
     * Cancels any earlier countdown so only one job decrements the value, then counts down once a
     * second and sets Idle at zero; for example, seconds = 3 gives 3, 2, 1, 0 over about three
     * seconds, then Idle, while zero or a negative number goes Idle at once.
     */
    private fun startTimer(seconds: Int) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            _timerSeconds.value = seconds
            while (true) {
                if ((_timerSeconds.value ?: 0) <= 0) {
                    _state.value = LoginViewState.Idle
                    break
                }
                delay(1000)
                // A null value is read as 1, so it drops to 0 and the loop ends on the next check.
                _timerSeconds.value = (_timerSeconds.value ?: 1) - 1
            }
        }
    }

    fun apiLogin(mobile: String) {
        viewModelScope.launch {
            _state.value = LoginViewState.Loading
            val dto = LoginRequestDTO(mobile, "user", "")
            dto.appType = AppConfig.APP_NAME
            val result = repository.login(dto)
            if (result.isOk) {
                val data: LoginResponseDTO? = result.data
                val id = data?.id
                // A success without an id falls through to the Error below, like a failed call.
                if (id != null) {
                    phone = mobile
                    requestId = id
                    // Uses the countdown length from the server, or 60 seconds when it sends none.
                    startTimer(data.time ?: 60)
                    _state.value = LoginViewState.PhoneSent(id)
                    return@launch
                }
            }
            _state.value = LoginViewState.Error(result.msg ?: "خطا در ارسال شماره!")
        }
    }

    private val _logoutState = MutableLiveData<Boolean>()
    val logoutState: LiveData<Boolean> = _logoutState

    fun apiLogout() {
        viewModelScope.launch {
            try {
                val result = repository.logout()
                // logoutState is false both for a failed response and for a thrown exception.
                _logoutState.value = result.isOk
            } catch (e: Exception) {
                _logoutState.value = false
            } finally {
                // The local token is dropped whatever the server answered
                tokenStore.clearToken()
            }
        }
    }

    /**
     * Stops the countdown but leaves timerSeconds at its last value.
     */
    fun resetState() {
        timerJob?.cancel()
        _state.value = LoginViewState.Idle
    }

    var phone: String? = null
    var requestId: String? = null

    fun verify(token: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _state.value = LoginViewState.Loading
            // Without an earlier successful apiLogin, "0" is sent as the request id.
            val dto = ConfirmRequestDTO(requestId ?: "0", token)
            val result = repository.confirm(dto)
            if (!result.isOk) {
                _state.value = LoginViewState.Error(result.msg ?: "کد نادرست است")
            } else {
                _state.value = LoginViewState.TokenVerified
                val data: ConfirmResponseDTO? = result.data
                // A missing token is saved as an empty string.
                val saved = data?.token ?: ""
                tokenStore.saveToken(saved)
                // Keeps TokenVerified on screen for about a second before onSuccess runs.
                delay(1000)
                onSuccess()
            }
        }
    }
}
