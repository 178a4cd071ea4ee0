/*
 * Builds XMapViewModel instances on the repository given to the factory and rejects every other
 * ViewModel class.
 */
package com.tormerex.app.ui.activity.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.ui.view.viewmodel.XMapViewModel

class XMapViewModelFactory(private val repository: GisRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of XMapViewModel, which keeps the unchecked
        // cast valid.
        if (modelClass.isAssignableFrom(XMapViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return XMapViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
