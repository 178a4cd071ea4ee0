/*
 * Drives a paged, pull-to-refresh list of alert messages. Each load asks the repository for one
 * page and publishes a new immutable AlertViewState through LiveData. The first page loads on
 * construction, and loadNextPage, refresh and markSeen are the calls the UI makes. currentPage,
 * isLoading and loadingJob are shared between these paths, and starting a page load cancels any
 * earlier page request first.
 */
package com.tormerex.app.ui.fragment.alert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormerex.app.core.dto.IdDTO
import com.tormerex.app.data.dto.alert.GeneralMessageListRequestDTO
import com.tormerex.app.data.repository.AlertRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlertViewModel(
    private val repo: AlertRepository,
    private val pageSize: Int = 20
) : ViewModel() {

    private val _state = MutableLiveData(
        AlertViewState(isInitialLoading = true)
    )
    val state: LiveData<AlertViewState> = _state

    /**
     * Page index sent with each request; it starts at 0 and is set back to 0 by the first load and
     * by refresh.
     */
    private var currentPage = 0
    private var isLoading = false
    // ↓↓↓ کنترل concurrency
    private var loadingJob: Job? = null

    init {
        loadFirstPage()
    }

    private fun loadFirstPage() {
        if (isLoading) return

        _state.value = AlertViewState(isInitialLoading = true)
        currentPage = 0
        loadPage(replace = true)
    }

    /**
     * With replace true (first load, refresh) the existing items are dropped; with false the
     * fetched page is appended to them.
     */
    private fun loadPage(replace: Boolean) {
        // ↓↓↓ کنسل کردن درخواست قبلی در صورت وجود
        loadingJob?.cancel()
        isLoading = true

        loadingJob = viewModelScope.launch {
            try {
                val response = repo.list(
                    GeneralMessageListRequestDTO(
                        null,
                        currentPage,
                        pageSize
                    )
                )

                // Items are read after the request returns, so the page is appended to the list as
                // it is now, not as it was when the load started.
                val currentItems = if (replace) emptyList() else _state.value?.items ?: emptyList()

                if (response.isOk()) {
                    val newItems = response.data?.rows!!
                    val allItems = currentItems + newItems

                    // endReached is set when a page comes back short. With pageSize 20, a page of
                    // 13 rows ends paging, while exactly 20 rows keeps it open, so one more
                    // request may return zero rows.
                    _state.value = AlertViewState(
                        items = allItems,
                        isInitialLoading = false,
                        isNextPageLoading = false,
                        isRefreshing = false,
                        endReached = newItems.size < pageSize,
                        errorMessage = null
                    )
                } else throw IllegalStateException(response.msg)

            } catch (e: Exception) {
                // ↓↓↓ reset کردن page فقط در صورتی که replace نبوده
                if (!replace) {
                    // Undoes the increment from loadNextPage so the same page is asked for again.
                    // A failed load of page 3 leaves currentPage at 2, and the next loadNextPage
                    // requests 3 again.
                    currentPage = (currentPage - 1).coerceAtLeast(0)
                }

                // Copying keeps the items already shown, so a failure only clears the loading
                // flags and adds the message.
                _state.value = (_state.value ?: AlertViewState()).copy(
                    isInitialLoading = false,
                    isNextPageLoading = false,
                    isRefreshing = false,
                    errorMessage = e.message ?: "خطای نامشخص"
                )
            } finally {
                isLoading = false
            }
        }
    }

    /* ↓↓↓ Load more ↓↓↓ */
    fun loadNextPage() {
        val s = _state.value ?: return
        // Skips while a load runs, after the last page, or during the first load or a refresh.
        if (isLoading || s.endReached || s.isInitialLoading || s.isRefreshing) return

        // set error to null here (so UI can hide previous error)
        _state.value = s.copy(isNextPageLoading = true, errorMessage = null)
        // Incremented before loadPage so the request carries the next index.
        currentPage++
        loadPage(replace = false)
    }

    /* ↓↓↓ Mark seen (optimistic UI) ↓↓↓ */
    fun markSeen(id: String) {
        val s = _state.value ?: return
        val updated = s.items.map { item ->
            if (item.id == id) item.copy(userNeedConfirm = false) else item
        }
        // The flag is cleared in state before the server call, so the UI updates at once.
        _state.value = s.copy(items = updated)

        // fire-and-forget
        viewModelScope.launch {
            // On failure, the item needs confirming again in the current state, now with the error
            // message.
            try {
                // Only a thrown exception brings the flag back; the call's return value is not
                // checked.
                repo.confirmByUser(IdDTO.of(id))
            } catch (e: Exception) {
                // restore the item's flag together with the error message
                _state.value?.let { now -> _state.value = now.copy(items = now.items.map { if (it.id == id) it.copy(userNeedConfirm = true) else it }, errorMessage = e.message) }
            }
        }
    }

    /* ↓↓↓ Pull-to-Refresh ↓↓↓ */
    fun refresh() {
        // Also ignored while a next-page load is running.
        if (isLoading) return
        currentPage = 0
        _state.value = _state.value?.copy(isRefreshing = true, endReached = false, errorMessage = null)
        loadPage(replace = true)
    }
}
