package com.tormerex.app.ui.activity.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.androidApp.AppVersionCheckDTO
import com.tormerex.app.data.dto.androidApp.AppVersionDTO
import com.tormerex.app.data.repository.AndroidAppRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * - صرف ورژن چیک کرنے کے لیے AppVersion API کو کال کرتا ہے.
 * - ریسپانس کو sealed class کے ذریعے واپس UI میں بھیجتا ہے.
 */
class SplashViewModel(
    private val repository: AndroidAppRepository
) : ViewModel() {

    /**
     * Starts as Loading; only this class writes it, and the UI sees a read-only StateFlow.
     */
    private val _state = MutableStateFlow<SplashState>(SplashState.Loading)
    val state: StateFlow<SplashState> = _state

    /**
     * ایپ ورژن چیک کریں.
     * @param appName ایپ کا نام
     * @param currentVersion موبائل میں موجود ورژن
     * @param currentVersionId موبائل میں موجود ورژن کا آئی ڈی
     * @param appType ایپ کا ٹائپ
     */
    fun checkAppVersion(
        appName: String,
        currentVersion: String,
        currentVersionId: Int,
        appType: String? = null
    ) {
        viewModelScope.launch {
            try {
                val dto = AppVersionCheckDTO(
                    appName = appName,
                    currentVersion = currentVersion,
                    currentVersionId = currentVersionId,
                    appType = appType
                )

                val result: ApiResult<AppVersionDTO> = repository.checkVersion(dto)
                if (result.isOk()) {
                    // Only an explicit true is valid; false or a missing flag leads to
                    // UpdateRequired.
                    if(result.data?.currentVersionValid==true)
                    _state.value = SplashState.VersionOk
                    else
                        _state.value = SplashState.UpdateRequired(result.data!!)

                } else {
                    // Uses a fixed message when the server sends none.
                    _state.value = SplashState.Error(
                        msg = result.msg ?: "خطا در اتصال به شبکه"
                    )
                }
            } catch (e: java.lang.Exception) {
                // Any thrown exception ends in an Error state instead of escaping the coroutine.
                _state.value = SplashState.Error(
                    msg = "خطا در اتصال به شبکه (خطای 0)"
                )
            }
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so resetting to Loading lets a repeated
     * result reach collectors again.
     */
    fun resetState() {
        _state.value = SplashState.Loading
    }


}
