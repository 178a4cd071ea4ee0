/*
 * Keeps one shared repository for a user's deliveries. It combines REST calls through
 * Delivery2UserApi, each wrapped in safeApiCall, with live state fed by the "user-mission"
 * WebSocket channel. start connects, subscribes and collects socket messages, turning each payload
 * type into changes to the running list and into DeliveryEvent emissions on event. runningFetch,
 * runningRemove, clearNewDeliveryEvents and start all launch in repositoryScope, so getInstance
 * must have set that scope before any of them is called.
 */
package com.tormerex.app.data.repository

import com.tormerex.app.R
import com.tormerex.app.SohaApplication
import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.core.dto.EnumListDTO
import com.tormerex.app.core.dto.LocationDTO
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.Delivery2UserApi
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.Delivery2ListDTO
import com.tormerex.app.data.dto.delivery.DeliveryIdDTO
import com.tormerex.app.data.dto.delivery.Mission2ListRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AcceptPriceRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllResponseDTO
import com.tormerex.app.data.dto.delivery.Payment2DTO
import com.tormerex.app.data.dto.delivery.Person2ListDTO
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.network.WebSocketManager
import com.tormerex.app.network.model.NotificationPayload
import com.tormerex.app.ui.fragment.delivery.DeliveryEvent
import com.tormerex.app.utils.SoundUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

/**
 * The constructor is private, so instances come only from getInstance; api defaults to a
 * Retrofit-generated implementation of Delivery2UserApi.
 */
class Delivery2UserRepository private constructor(
    private val api: Delivery2UserApi = RetrofitClient.getInstance()
        .create(Delivery2UserApi::class.java)
) {
        companion object {
        @Volatile
        private var INSTANCE: Delivery2UserRepository? = null
        /**
         * Counts instances created under the lock. Each new instance copies the count into
         * instanceNumber, which tells instances apart.
         */
        private var INSTANCE_NUMBER = 0

        /**
         * This uses double-checked locking. Only the first caller's scope is kept, and later calls
         * ignore their scope argument until that scope has ended; then the next caller's is kept.
         */
        fun getInstance(scope: CoroutineScope): Delivery2UserRepository =
            INSTANCE?.also { if (!it.repositoryScope.isActive) it.repositoryScope = scope } ?: synchronized(this) {
                // This second null check runs inside the lock, so two threads that both saw null
                // still create only one instance.
                INSTANCE ?: Delivery2UserRepository()
                    .also {
                        // The scope is set before INSTANCE is published, so a caller on the fast
                        // path never sees an instance whose lateinit scope is unset.
                        it.repositoryScope = scope
                        INSTANCE = it
                        INSTANCE_NUMBER++
                        it.instanceNumber = INSTANCE_NUMBER
                    }
            }
    }

    /**
     * This scope must be set before any method that launches is used; otherwise accessing this
     * lateinit property throws.
     */
    lateinit var repositoryScope: CoroutineScope
    var instanceNumber = 0


    private val _event = MutableSharedFlow<DeliveryEvent>()
    val event = _event.asSharedFlow()
    private val _runningList = MutableStateFlow<List<Delivery2DTO>>(emptyList())
    /**
     * This flag becomes true when a "delivery-start" message arrives and stays true until
     * clearNewDeliveryEvents resets it.
     */
    private val _newDeliveryEvents = MutableStateFlow(false)
    private val _assignList = MutableStateFlow<List<Delivery2DTO>>(emptyList())
        var assignListApp: MutableList<String?> = mutableListOf()
    val assignList: StateFlow<List<Delivery2DTO>> = _assignList
    val runningList: StateFlow<List<Delivery2DTO>?> = _runningList
    val newDeliveryEvents: StateFlow<Boolean?> = _newDeliveryEvents
    fun clearNewDeliveryEvents(){
        repositoryScope.launch {
            _newDeliveryEvents.emit(false)
        }
    }

    @Volatile
    private var started = false
    private var collectJob: Job? = null
    /**
     * Removes the item inside update, so the filter is applied to the latest list. oldItem
     * captures the removed entry, and RunningUpdate is emitted only when the id was actually
     * present.
     */
    fun runningRemove(id: String) {
        repositoryScope.launch {
            var oldItem: Delivery2DTO? = null
            // update may rerun this lambda if the list changes concurrently. oldItem is reassigned
            // on each attempt, so it reflects the list that was finally replaced.
            _runningList.update { list ->
                list.filter { it.id != id }.also { oldItem = list.find { it.id == id } }
            }
            val removed = oldItem
            if (null != removed) {
                _event.emit(DeliveryEvent.RunningUpdate(removed))
            }
        }
    }

    /**
     * A null id returns at once without launching. Otherwise the delivery is fetched on
     * Dispatchers.IO and merged into the running list.
     */
    fun runningFetch(id: String?) {
        if (null == id) {
            return
        }

        repositoryScope.launch {
            val res = withContext(Dispatchers.IO) {
                info(DeliveryIdDTO(id).apply { deliveryId = id })
            }
            // On a failed call or empty data, the list is left unchanged and no event is emitted.
            if (!res.isOk || null == res.data) {
                return@launch
            }
            val item = res.data as Delivery2DTO
            val l = _runningList.value.toMutableList()
            // The result replaces an entry with the same id in place, or is appended. For example,
            // with [A, B], fetching B replaces index 1, while fetching C gives [A, B, C].
            val i = l.indexOfFirst { it.id == id }
            if (i >= 0) {
                l[i] = item
            } else {
                l.add(item)
            }
            _runningList.emit(l)
            _event.emit(DeliveryEvent.RunningUpdate(item))
        }
    }
    // reload
    suspend fun runningLoadList() {
        // Fetches a single page of up to 100 rows, as given by the last two arguments, and
        // replaces the running list with it.
        val res = list(Mission2ListRequestDTO(null, true, true, false, 0, 100))
        if (res.isOk) {
            // Null or empty rows both clear the list. On a failed call the old list is kept, but
            // RunningLoaded is still emitted, carrying isOk false and the message.
            if (null != res.data?.rows && res.data?.rows?.isNotEmpty() == true) {
                val rows = res.data?.rows ?: emptyList()
                _runningList.value = rows
            } else {
                _runningList.value = emptyList()
            }
        }
        _event.emit(
            DeliveryEvent.RunningLoaded(
                res.isOk,
                res.msg
            )
        )
    }
    fun start(tokenStore: TokenStore) {
        if (started) {
            // Repeat calls do not connect again; each caller holds one subscription, released by stop.
            WebSocketManager.subscribe("user-mission")
            // This emits RunningLoaded without reloading, so observers finish loading using the
            // list they already hold.
            repositoryScope.launch { _event.emit(DeliveryEvent.RunningLoaded(true, "")) }
            return
        }
        repositoryScope.launch {
            _event.emit(DeliveryEvent.Loading)
            // If connect returns false, control goes to the else branch, which only subscribes and
            // starts no collector.
            if (WebSocketManager.connect(tokenStore)) {
                WebSocketManager.subscribe("user-mission")
                // One collector per connection: the one started for an earlier socket stops here.
                collectJob?.cancel()
                // Stores this launched coroutine's own job. A later successful start cancels it,
                // which ends this collect loop.
                collectJob = coroutineContext[Job]
                WebSocketManager.messages

                    .collect { msg ->
                    NotificationPayload.fromString(msg)?.let { payload ->
                        if (payload.channel != "user-mission") return@collect
                        // Payload types not listed here are ignored.
                        when (payload.type) {
                            "delivery-start" -> {
                                // The new-delivery flag and RunningNew are emitted first. The full
                                // item arrives later, when runningFetch loads it and emits
                                // RunningUpdate.
                                _newDeliveryEvents.emit(true)
                                _event.emit(
                                    DeliveryEvent.RunningNew(
                                        Delivery2DTO(
                                        )
                                    )
                                )
                                SoundUtil().playCustomBeep(
                                    R.raw.traccept,
                                    context = SohaApplication.appContext
                                )
                                runningFetch(payload.dataId())
                            }
                            "delivery-end" -> {
                                // Looks the item up before runningRemove removes it; an unknown id
                                // yields an empty Delivery2DTO. runningRemove then emits
                                // RunningUpdate for the same item, if it was present.
                                _event.emit(DeliveryEvent.RunningRemove(_runningList.value.find { it.id == payload.dataId() } ?: Delivery2DTO()))
                                SoundUtil().playCustomBeep(
                                    R.raw.cancel, context =
                                        SohaApplication.appContext
                                )
                                // The ended delivery leaves the running list.
                                payload.dataId()?.let { runningRemove(it) }

                            }
                            "delivery-updated" -> {
                                // Reloads the delivery so the list holds the server's current
                                // copy.
                                runningFetch(payload.dataId())
                            }
                            "delivery-accepted" -> {
                                SoundUtil().playCustomBeep(
                                    R.raw.draccept,
                                    context =
                                        SohaApplication.appContext
                                )
                                // The id may be null here, because dataId is passed through
                                // unchecked.
                                _event.emit(
                                    DeliveryEvent.DeliveryAcceptedByDr(
                                        payload.dataId()
                                    )
                                )
                            }
                            "dr-loc" -> {
                                try {
                                    val id = payload.dataId()
                                    // A missing coordinate becomes 0.0. Because of the check
                                    // below, a payload lacking lat or lng changes nothing.
                                    val lat = payload.dataDouble("lat") ?: 0.0
                                    val lng = payload.dataDouble("lng") ?: 0.0
                                    val bearing = payload.dataDouble("bearing") ?: 0.0
                                    if (lat != 0.0 && lng != 0.0) {
                                        // The list copy shares its item objects with the
                                        // StateFlow's list, so the location is changed on the
                                        // stored item itself. runningList does not emit again;
                                        // observers learn of the move only through
                                        // DriverLocationUpdated.
                                        val item = _runningList.value.toMutableList().find { it.id == id }
                                        if (item != null) {
                                            val driver = item.driver
                                            if (driver != null) {
                                                if (driver.location == null) {
                                                    // A location object is created when the driver has
                                                    // none, so the first fix can be stored.
                                                    driver.location = LocationDTO()
                                                }
                                                driver.location?.let { location ->
                                                    location.lat = lat
                                                    location.lng = lng
                                                    location.bearing = bearing
                                                }
                                                _event.emit(DeliveryEvent.DriverLocationUpdated(item))
                                            }
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                }
            }else{
                WebSocketManager.subscribe("user-mission")
            }
        }
            repositoryScope.launch {
                ShareEvents.events.collect {

            }
        }


    }
    /**
     * Releases one "user-mission" subscription. It does not cancel collectJob or close the socket.
     */
    fun stop() {
        WebSocketManager.unsubscribe("user-mission")
    }

    /**
     * Each method below forwards one request to api inside safeApiCall and returns its ApiResult;
     * none of them change the flows above.
     */
    suspend fun info(request: DeliveryIdDTO): ApiResult<Delivery2DTO> =
        safeApiCall {
            api.deliveryInfo(request)
        }

    suspend fun acceptPriceGeneral(request: NewMission2AcceptPriceRequestDTO): ApiResult<NewMission2AllResponseDTO> =
        safeApiCall {
            api.acceptPriceGeneral(request)
        }

    suspend fun acceptPriceTaxi(request: NewMission2AcceptPriceRequestDTO): ApiResult<NewMission2AllResponseDTO> =
        safeApiCall {
            api.acceptPriceTaxi(request)
        }

    suspend fun cancelDelivery(request: DeliveryIdDTO): ApiResult<String> =
        safeApiCall {
            api.cancelDelivery2(request)
        }

    suspend fun getServiceVehicleTypes(): ApiResult<EnumListDTO> =
        safeApiCall {
            api.getServiceVehicleTypes()
        }

    /**
     * runningLoadList uses this call to reload the running list.
     */
    suspend fun list(request: Mission2ListRequestDTO): ApiResult<Delivery2ListDTO> =
        safeApiCall {
            api.getMissionList(request)
        }
    suspend fun newMissionGeneral(request: NewMission2AllRequestDTO): ApiResult<NewMission2AllResponseDTO> =
        safeApiCall {
            api.newMissionGeneral(request)
        }

    suspend fun newMissionGeneralTransporterList(request: NewMission2AllRequestDTO): ApiResult<Person2ListDTO> =
        safeApiCall {
            api.newMissionGeneralTransporterList(request)
        }

    suspend fun newMissionTaxi2(request: NewMission2AllRequestDTO): ApiResult<NewMission2AllResponseDTO> =
        safeApiCall {
            api.newMissionTaxi2(request)
        }

    suspend fun newMissionTaxiTransporterList(request: NewMission2AllRequestDTO): ApiResult<Person2ListDTO> =
        safeApiCall {
            api.newMissionTaxiTransporterList(request)
        }


    /**
     * Takes the delivery's full price from the wallet, identified by the DeliveryIdDTO passed in.
     */
    suspend fun paymentAllPriceFromWallet(request: DeliveryIdDTO): ApiResult<Payment2DTO> =
        safeApiCall {
            api.paymentAllPriceFromWallet(request)
        }



}
