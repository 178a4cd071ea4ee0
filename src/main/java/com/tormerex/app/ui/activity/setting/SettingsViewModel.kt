/*
 * Exposes a stored boolean from SettingsDataStore as a StateFlow and writes changes back to the
 * store from viewModelScope.
 */
package com.tormerex.app.ui.activity.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.datastore.SettingsDataStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Lazily starts collecting at the first subscriber and keeps collecting until the view model
     * is cleared; observers see false until the store first emits.
     */
    val featureEnabled: StateFlow<Boolean> = SettingsDataStore.getGPSFromDeviceEnable(application)
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    fun updateFeature(value: Boolean) {
        viewModelScope.launch {
            SettingsDataStore.setGPSFromDeviceEnable(getApplication(), value)
        }
    }
}
