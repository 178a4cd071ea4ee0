package com.tormerex.app.ui.activity.wallet

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.data.dto.wallet.MyTransactionRequestDTO
import com.tormerex.app.data.dto.wallet.TransactionInfoDTO
import com.tormerex.app.data.repository.WalletRepository
import kotlinx.coroutines.launch

/**
 * Loads transactions one page at a time and keeps the combined list. Each successful page is added
 * to the end and never replaces earlier pages.
 */
class TransactionsViewModel(private val repository: WalletRepository) : ViewModel() {

    private val _transactions =
        MutableLiveData<List<TransactionInfoDTO>>()
    val transactions: LiveData<List<TransactionInfoDTO>> = _transactions

    private var currentPage = 0
    private val pageSize = 20  // Number of items per page
    private var isLoading = false
    private var dataLoadFinish = false

    // Function to load transactions (next page)
    fun loadTransactions() {
        if (dataLoadFinish)
            return

        // isLoading is set before the coroutine starts, so a second call made while a request is
        // running returns at once.
        if (isLoading) return  // Don't load if already loading
        isLoading = true

        viewModelScope.launch {
            try {
                val result = repository.loadTransactionList(
                    MyTransactionRequestDTO(
                        currentPage, pageSize
                    )
                )
                // If the result fails, or a null rows or pageCount throws, currentPage does not
                // change and the next call asks for the same page again.
                if (result.isOk()) {
                    // Append the new data to the current list
                    _transactions.value = (_transactions.value ?: emptyList()).plus(result.data?.rows!!)
                    currentPage++  // Move to the next page

                    // Stop loading once the last page has been reached
                    if (currentPage >= result.data?.pagination?.pageCount!!) {
                        // With a pageCount of 3, pages 0, 1 and 2 are loaded. After the third,
                        // currentPage is 3 and later calls return at once. A pageCount of 0 stops
                        // after the first load.
                        dataLoadFinish = true
                    }
                } else {
                    Log.e("load transactions", "error load transactions ${result.msg}")
                }
            } catch (e: Exception) {
                // Like a failed result, an error is logged and the same page is asked for again
                Log.e("load transactions", "error load transactions", e)
            } finally {
                // Reset the loading flag
                isLoading = false
            }
        }
    }
}
