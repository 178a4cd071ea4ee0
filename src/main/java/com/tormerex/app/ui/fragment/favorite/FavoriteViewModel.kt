/*
 * Keeps a paged list of addresses with no duplicate ids and saves address edits through
 * MyAddressRepository. loadMyAddressList fetches 20 rows per page and merges them into the
 * LiveData that getAddressList returns. removeFromList changes that same list. The currentPage,
 * dataLoadFinish and isLoading fields carry paging state between calls, so a request is dropped
 * while one is running or after the last page.
 */
package com.tormerex.app.ui.fragment.favorite

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.core.dto.ApiResult
import com.tormerex.app.data.dto.myaddress.CustomerListFilterDTO
import com.tormerex.app.data.dto.myaddress.MyAddressDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditResponseDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListRequestDTO
import com.tormerex.app.data.repository.MyAddressRepository
import com.tormerex.app.ui.fragment.delivery.DeliveryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class FavoriteViewModel(private val repository: MyAddressRepository): ViewModel() {

    /**
     * Zero-based index of the next page to request; it equals the number of pages merged so far.
     */
    private var currentPage = 0

    private var dataLoadFinish = false

    private var isLoading = false

    private val _event = MutableSharedFlow<DeliveryEvent>()
    val event: SharedFlow<DeliveryEvent> get() = _event

    init {
        viewModelScope.launch(Dispatchers.IO) {
            _event.emit(DeliveryEvent.Loading)
        }
    }

    private val _addressList = MutableLiveData<List<MyAddressDTO>>()
    fun loadMyAddressList(refreshCurrentPage: Boolean = false) {
        // A refresh steps back one page, clamped at 0, and clears the finished flag so the last
        // loaded page is fetched again; after pages 0 and 1 currentPage is 2, so the refresh
        // requests page 1.
        if (refreshCurrentPage) {
            currentPage--
            if (currentPage <= 0) {
                currentPage = 0
            }
            if (dataLoadFinish){
                dataLoadFinish = false
            }
        }

        if (dataLoadFinish || isLoading) return
        isLoading = true

        viewModelScope.launch {
            try {
                val result = repository.getAddressList(MyAddressListRequestDTO(
                    CustomerListFilterDTO(search = "", pageSize = 20, pageIndex = currentPage)
                ))

                if (result.isOk()) {
                    val currentList = _addressList.value ?: emptyList()
                    val newRows = result.data?.rows ?: emptyList()
                    // Keying by id lets a reloaded row replace its earlier copy in its old
                    // position, while new ids are added at the end.
                    val updatedMap = currentList.associateBy { it.id }.toMutableMap()

                    newRows.forEach { address ->
                        updatedMap[address.id] = address
                    }

                    _addressList.value = updatedMap.values.toList()

                    currentPage++
                    if (currentPage >= result.data?.pagination?.pageCount!!) {
                        dataLoadFinish = true
                    }
                } else {
                    Log.e("load address list ", "error load address list ${result.msg}")
                }
            } catch (e: Exception) {
                // failures are silently ignored; the loading flag is reset below
            } finally {
                isLoading = false
            }
        }
    }

    fun removeFromList(removeId: String? = null) {
        if (removeId == null) return

        // Only the local list changes; nothing is sent to the repository.
        _addressList.value = (_addressList.value ?: emptyList()).filter { it.id != removeId }
    }

    fun getAddressList(): LiveData<List<MyAddressDTO>> = _addressList

    fun saveAddress(
        address: MyAddressDTO,
        onDone: (ApiResult<MyAddressEditResponseDTO>) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Every returned result goes to onDone, even one that is not ok. onError runs only
                // when the call throws, with a fixed text if the exception has no message.
                val result = repository.editAddress(MyAddressEditRequestDTO(address))
                onDone(result)
            } catch (e: Exception) {
                onError(e.message ?: "خطای ناشناخته")
            }
        }
    }
}
