/*
 * Supplies ViewModelProvider with a ChargeAccountViewModel built around the given
 * WalletRepository, which the default factory cannot pass to a constructor.
 */
package com.tormerex.app.ui.activity.charge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.WalletRepository

class ChargeAccountVMFactory(
    private val repository: WalletRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChargeAccountViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChargeAccountViewModel(repository) as T
        }
        // Any other requested class is rejected rather than built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
