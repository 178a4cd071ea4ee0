/*
 * Runs map lookups through the repository on the ViewModel's coroutine scope. Nearby vehicles are
 * published to LiveData and reverse-geocoded addresses are emitted on a shared flow. Both calls
 * share a single loading flag, set to true before the request and back to false afterwards.
 */
package com.tormerex.app.ui.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormerex.app.core.dto.LocationDTO
import com.tormerex.app.data.dto.gis.NearestDriverRequestDTO
import com.tormerex.app.data.dto.gis.ReverserGeocodingRequestDTO
import com.tormerex.app.data.repository.GisRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class XMapViewModel(
    private val repository: GisRepository
) : ViewModel() {

    // دریافت لیست رانندگان
    private val _driversLiveData = MutableLiveData<List<LocationDTO>>()
    val driversLiveData: LiveData<List<LocationDTO>> get() = _driversLiveData

    // دریافت آدرس از مختصات
    private val _addressFlow = MutableSharedFlow<LocationDTO>()
    /**
     * The flow has no replay, so only collectors active at emit time receive an address, and an
     * address emitted while nobody collects is dropped.
     */
    val addressFlow: MutableSharedFlow<LocationDTO> get() = _addressFlow

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    fun fetchNearbyDrivers(lat: Double, lon: Double) {
        viewModelScope.launch {
            try {
                _loading.postValue(true)
                val result = repository.getNearestVehicle(
                    NearestDriverRequestDTO(lat, lon)
                )
                // On a failed result nothing is posted, so observers keep the previous list; null
                // data or null locations becomes an empty list.
                if (result.isOk) {
                    _driversLiveData.postValue(result.data?.locations ?: emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after success, failure or exception, so the loading flag returns to false.
                _loading.postValue(false)
            }
        }
    }

    fun reverseGeocode(lat: Double, lon: Double) {
        viewModelScope.launch {
            try {
                _loading.postValue(true)
                val result = repository.reverseGeocoding(
                    ReverserGeocodingRequestDTO(lat, lon)
                )
                if (result.isOk) {
                    // The address may be null; the location is still emitted with the requested
                    // coordinates.
                    val address = result.data?.address
                    _addressFlow.emit(
                        LocationDTO(lat = lat, lng = lon, address = address)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                _loading.postValue(false)
            }
        }
    }
}
