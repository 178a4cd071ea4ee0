/*
 * Lets a ViewModelProvider build DeliveryArchiveViewModel with the given repository and token
 * store. Any other requested class raises IllegalArgumentException.
 */
package com.tormerex.app.ui.fragment.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.Delivery2UserArchiveRepository
import com.tormerex.app.datastore.TokenStore

@Suppress("UNCHECKED_CAST")
class DeliveryArchiveViewModelFactory(
    private val repository: Delivery2UserArchiveRepository,
    private val tokenStore: TokenStore
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts a request for a supertype of DeliveryArchiveViewModel, which the cast to T
        // still satisfies.
        if (modelClass.isAssignableFrom(DeliveryArchiveViewModel::class.java)) {
            return DeliveryArchiveViewModel(repository, tokenStore) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
