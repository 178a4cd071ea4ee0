/*
 * Builds a TransactionsViewModel around the given WalletRepository when the lifecycle library asks
 * for that class or one of its supertypes, and throws for any other class.
 */
package com.tormerex.app.ui.activity.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.WalletRepository

class TransactionsViewModelFactory(private val repository: WalletRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TransactionsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TransactionsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
