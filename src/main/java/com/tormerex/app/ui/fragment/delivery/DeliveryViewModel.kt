/*
 * Connects the delivery screens to the shared delivery repository: it starts the repository with
 * the token store on creation, re-exports its list and event flows, and stops it in onCleared.
 * Mission, pricing, payment, info and cancel calls are suspend wrappers that run in the caller's
 * coroutine. Service vehicle types are loaded once at start into a StateFlow. isLoaded turns true
 * when that load finishes, whether or not rows came back.
 */
package com.tormerex.app.ui.fragment.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.DeliveryIdDTO
import com.tormerex.app.data.dto.delivery.NewMission2AcceptPriceRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllResponseDTO
import com.tormerex.app.data.dto.delivery.Payment2DTO
import com.tormerex.app.data.dto.delivery.Person2ListDTO
import com.tormerex.app.data.repository.Delivery2UserRepository
import com.tormerex.app.datastore.TokenStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeliveryViewModel(private val tokenStore: TokenStore) : ViewModel() {

    /**
     * The repository is obtained with this view model's scope, and the flow fields below are its
     * own flows, not copies.
     */
    private val repository = Delivery2UserRepository.getInstance(viewModelScope)

    val runningList          = repository.runningList
    val assignList           = repository.assignList
    val newDeliveryEvents    = repository.newDeliveryEvents
    val event                = repository.event
    val assignListApp        = repository.assignListApp

    /**
     * Starts false and is set only by loadServiceVehicleTypes.
     */
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded = _isLoaded.asStateFlow()

    private val _serviceVehicleTypes = MutableStateFlow<List<EnumDTO>>(emptyList())
    val serviceVehicleTypes: StateFlow<List<EnumDTO>> = _serviceVehicleTypes

    init {
        repository.start(tokenStore)
        loadServiceVehicleTypes()
    }

    /**
     * With false the launched coroutine does nothing; the default reloads the running list through
     * the repository.
     */
    fun loadAgain(updateRunningList : Boolean = true) {
        viewModelScope.launch {
            if (updateRunningList)
                repository.runningLoadList()
        }
    }





    /**
     * Each wrapper in this group takes a nullable request but forces it with !!, so a null
     * argument throws NullPointerException in the caller's coroutine before the repository is
     * called.
     */
    suspend fun newMissionGeneralTransporterList(data: NewMission2AllRequestDTO?): ApiResult<Person2ListDTO> {
        return repository.newMissionGeneralTransporterList(data!!)
    }

    suspend fun acceptPriceGeneral(data: NewMission2AcceptPriceRequestDTO?): ApiResult<NewMission2AllResponseDTO> {
        return repository.acceptPriceGeneral(data!!)
    }

    suspend fun newMissionGeneral(data: NewMission2AllRequestDTO?): ApiResult<NewMission2AllResponseDTO> {
        return repository.newMissionGeneral(data!!)
    }





    suspend fun newMissionTaxiTransporterList(data: NewMission2AllRequestDTO?): ApiResult<Person2ListDTO> {
        return repository.newMissionTaxiTransporterList(data!!)
    }

    suspend fun acceptPriceTaxi(data: NewMission2AcceptPriceRequestDTO?): ApiResult<NewMission2AllResponseDTO> {
        return repository.acceptPriceTaxi(data!!)
    }

    suspend fun newMissionTaxi2(data: NewMission2AllRequestDTO?): ApiResult<NewMission2AllResponseDTO> {
        return repository.newMissionTaxi2(data!!)
    }







    suspend fun paymentAllPriceFromWallet(data: Delivery2DTO?): ApiResult<Payment2DTO> {
        // A null delivery or id sends the id "0" rather than failing.
        val deliveryId = data?.id ?: "0"
        return repository.paymentAllPriceFromWallet(DeliveryIdDTO(deliveryId))
    }



    /**
     * A null id throws; the result itself may be null.
     */
    suspend fun deliveryInfo(id: String?): ApiResult<Delivery2DTO>? {
        return repository.info(DeliveryIdDTO(id!!))
    }

    suspend fun cancelDelivery(data: Delivery2DTO?): ApiResult<String> {
        // Same fallback as the payment call: no delivery or id means id "0" is sent.
        val deliveryId = data?.id ?: "0"
        return repository.cancelDelivery(DeliveryIdDTO(deliveryId))
    }




    fun clearNewDeliveryEvents() {
        repository.clearNewDeliveryEvents(        )
    }

    /**
     * Stopping the repository here ends what init started once this view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        repository.stop()
    }

    fun loadServiceVehicleTypes() {
        viewModelScope.launch {
            // If the result has no data or no rows, the list becomes empty; isLoaded is set after
            // the list, so a collector that sees true already finds the final list.
            val serviceVehicleTypes = repository.getServiceVehicleTypes()
            _serviceVehicleTypes.value = serviceVehicleTypes.data?.rows ?: emptyList()
            _isLoaded.value = true
        }
    }

    /**
     * Filters the current snapshot by detail, so it returns an empty list before loading finishes.
     * Example: with rows whose detail is A, B and A, passing A returns the two A rows.
     */
    fun getServiceVehicleTypeEnum(serviceType: String): List<EnumDTO> {
        return _serviceVehicleTypes.value.filter { it.detail == serviceType }
    }
}
