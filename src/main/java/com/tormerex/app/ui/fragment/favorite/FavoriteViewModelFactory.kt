/*
 * Builds FavoriteViewModel with the given repository, so the framework can create a view model
 * that needs a constructor argument.
 */
package com.tormerex.app.ui.fragment.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.MyAddressRepository

class FavoriteViewModelFactory(private val repo: MyAddressRepository)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class that FavoriteViewModel can be assigned to is accepted; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(FavoriteViewModel::class.java)) {
            return FavoriteViewModel(repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
