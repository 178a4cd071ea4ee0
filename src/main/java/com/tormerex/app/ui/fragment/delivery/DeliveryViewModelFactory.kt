/*
 * Lets a ViewModelProvider build DeliveryViewModel with a TokenStore, which a no-argument factory
 * cannot supply; a request for any other class throws IllegalArgumentException.
 */
package com.tormerex.app.ui.fragment.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.datastore.TokenStore

class DeliveryViewModelFactory(private val tokenStore: TokenStore) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DeliveryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DeliveryViewModel(tokenStore) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
