/*
 * Loads archived deliveries page by page from the repository into archiveList. Each page of 24
 * rows is appended to the rows already held. loadArchiveDeliveryList can be called repeatedly:
 * isLoading drops calls while a request is running, and dataLoadFinish stops all calls once the
 * reported page count is reached. The event flow emits Loading from init.
 */
package com.tormerex.app.ui.fragment.delivery

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.Mission2ListRequestDTO
import com.tormerex.app.data.repository.Delivery2UserArchiveRepository
import com.tormerex.app.datastore.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DeliveryArchiveViewModel(
    private val repository: Delivery2UserArchiveRepository,
    private val tokenStore: TokenStore
) : ViewModel() {

    private val _event = MutableSharedFlow<DeliveryEvent>()
    val event: SharedFlow<DeliveryEvent> = _event

    private val _archiveList = MutableLiveData<List<Delivery2DTO>>()
    val archiveList: LiveData<List<Delivery2DTO>> = _archiveList

    /**
     * Index sent as pageIndex on the next request; starts at 0 and rises by one only after a
     * successful page.
     */
    private var currentPage = 0
    private var isLoading = false
    private var dataLoadFinish = false



    init {
        viewModelScope.launch(Dispatchers.IO) {
            _event.emit(DeliveryEvent.Loading)

        }
    }


    fun loadArchiveDeliveryList() {
        // Once the last page has loaded, further calls do nothing.
        if (dataLoadFinish) return
        if (isLoading) return
        isLoading = true


        viewModelScope.launch {
            try {
                val res = repository.list(
                    Mission2ListRequestDTO(
                        pageIndex = currentPage,
                        pageSize = 24,
                        archiveList = true,
                    )
                )
                if (res.isOk()) {
                    // Assigns a new combined list rather than changing the old one, so LiveData
                    // observers receive the whole list so far.
                    _archiveList.value = _archiveList.value.orEmpty() + (res.data?.rows!!)
                    currentPage += 1

                    // For example, with pageCount 3, pages 0, 1 and 2 load, and currentPage
                    // reaching 3 ends paging.
                    if (currentPage >= res.data?.pagination?.pageCount!!) {
                        dataLoadFinish = true
                    }

                } else {
                    Log.e("load delivery list ", "error load delivery list ${res.msg}")
                }

            } catch (e: Exception) {
                Log.e("load delivery list ", "error load delivery list", e)
            } finally {
                // Cleared in finally, so after an error or exception the next call retries the
                // same page.
                isLoading = false
            }
        }
    }


}
