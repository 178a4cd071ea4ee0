/*
 * Fetches slider banners for the configured app name from HomeRepository as soon as the view model
 * is constructed. The banners are exposed as a StateFlow that starts empty. A loading flag is true
 * while a request runs, and failure messages go out on a separate SharedFlow.
 */
package com.tormerex.app.ui.fragment.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.config.AppConfig
import com.tormerex.app.data.dto.home.HomeRequestDTO
import com.tormerex.app.data.dto.slider.SliderDTO
import com.tormerex.app.data.repository.HomeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(

    private val repo: HomeRepository

) : ViewModel() {

    private val _banners =
        MutableStateFlow<List<SliderDTO>>(emptyList())

    val banners: StateFlow<List<SliderDTO>> =
        _banners.asStateFlow()

    private val _loading =
        MutableStateFlow(false)

    val loading: StateFlow<Boolean> =
        _loading.asStateFlow()

    /**
     * With no replay, a message emitted while nothing collects is dropped, and later collectors
     * never see it.
     */
    private val _error = MutableSharedFlow<String>()

    val error: SharedFlow<String> =
        _error.asSharedFlow()

    /**
     * Loading starts at construction, so banners are requested once per view model rather than
     * once per view.
     */
    init {

        loadBanners()

    }

    fun loadBanners() {

        viewModelScope.launch {

            // The finally block resets this flag on success, on a failed result and on an
            // exception.
            _loading.value = true

            try {

                val result =
                    repo.getSliders(HomeRequestDTO(AppConfig.APP_NAME))

                // On a failed result the previous banners stay. A null message is emitted as an
                // empty string.
                if (result.isOk) {

                    // A null data or rows throws here and is caught below, which emits the fixed
                    // message.
                    _banners.value =
                        result.data?.rows!!

                }

                else

                    _error.emit(result.msg ?: "")

            } catch (e: Exception) {

                _error.emit("خطا در بارگذاری بنرها")

            } finally {

                _loading.value = false

            }

        }

    }

}
